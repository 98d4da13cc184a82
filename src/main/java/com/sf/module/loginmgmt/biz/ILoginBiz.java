package com.sf.module.loginmgmt.biz;

import com.sf.framework.server.base.biz.IBiz;
import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.domain.AuthResult;

/**
 * 登录接口类。
 */
public interface ILoginBiz extends IBiz {

    /**
     * 登录方法。
     * 
     * @param username 用户名
     * @param password 用户密码，不进行加密的明文
     * @return 登录结果
     */
    AuthResult login(String username, String password);
    
    /**
     * 用户注销的方法。
     * 
     * @param user 用户所在的Session信息。
     */
    void logout(User user);

    /**
     * 修改用户口令。
     * 
     * @param userId 用户ID
     * @param oldPassword 之前的口令
     * @param newPassword 新口令(明文)
     * @return 修改结果
     */
    AuthResult changePassword(Long userId, String oldPassword,
            String newPassword);

}
