package com.sf.module.loginmgmt.biz.auth;

import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.domain.AuthResult;

/**
 * Implementations report outcomes as AuthResult values. The shown ones return a result type for
 * short or wrong passwords rather than throwing.
 */
public interface IAuthStrategy {

    public AuthResult checkAuth(User user, String password);

    /**
     * changePwd
     * <p/>
     * 功能: 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return LoginResult
     */
    public AuthResult changePwd(User user, String oldPassword, String newPassword);

}
