/*
 * Authenticates users and changes passwords by looking the user up through IUserBiz and delegating
 * the credential check to the injected IAuthStrategy. A successful login is recorded by putting
 * the user id into the user context, which logout removes again.
 */
package com.sf.module.loginmgmt.biz;

import com.sf.framework.server.base.biz.BaseBiz;
import com.sf.framework.server.core.context.UserContext;
import com.sf.module.authorization.biz.IUserBiz;
import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.biz.auth.IAuthStrategy;
import com.sf.module.loginmgmt.domain.AuthResult;
import com.sf.module.loginmgmt.domain.AuthResultType;
import com.sf.monitor.Monitor;

/**
 * 登录操作业务单元。
 */
public class LoginBiz extends BaseBiz implements ILoginBiz
{

    private IAuthStrategy authStrategy;

    private IUserBiz userBiz;
    
    @Override
    public AuthResult login(String username, String password)
    {
        //监控开始
        Monitor.beginBiz();

        // Names shorter than three characters are rejected before any lookup; lookup then uses the
        // lowercased name, so "Admin" and "admin" find the same user.
        if (username == null || username.length() < 3)
        {
            return new AuthResult(AuthResultType.ILLEGAL_USERNAME, username);
        }

        //将用户名转成小写字母
        username = username.toLowerCase();
        User user = this.userBiz.findUserByName(username);
        if (user == null)
        {
            return new AuthResult(AuthResultType.USER_NOT_EXIST, username);
        }
        // Only the exact status flag "disable" blocks login; any other value, including null, goes
        // on to the password check.
        if ("disable".equals(user.getStatusFlag()))
        {
            return new AuthResult(AuthResultType.USER_NOT_VALID);
        }

        AuthResult authResultObj = authStrategy.checkAuth(user, password);

        // An expiring-domain notice or an expired password still counts as logged in, so the user
        // id is set in these cases too and the caller decides what to show.
        if (authResultObj.getAuthResultType() == AuthResultType.SUCCESS
            || authResultObj.getAuthResultType() == AuthResultType.AUTHORIZE_DOMAIN_EXPIRE_INFO
            || authResultObj.getAuthResultType() == AuthResultType.EXPIRED_PASSWORD)
        {
            UserContext.getContext().setUserId(user.getId());
        }

        //监控结束
        Monitor.endBiz();

        return authResultObj;
    }

    @Override
    public void logout(User user)
    {
        UserContext.getContext().removeUserId();
    }

    /**
     * 修改用户口令。
     * 
     * @param userId 用户ID
     * @param oldPassword 之前的口令
     * @param newPassword 新口令(明文)
     * @return 修改结果
     */
    @Override
    public AuthResult changePassword(Long userId, String oldPassword, String newPassword)
    {
        // A null or zero id is treated as no user, without a lookup.
        if (userId == null || userId.equals(0L))
        {
            return new AuthResult(AuthResultType.USER_NOT_EXIST);
        }
        User u = this.userBiz.getUserById(userId);
        
        if (u == null)
        {
            return new AuthResult(AuthResultType.USER_NOT_EXIST);
        }
        
        return this.authStrategy.changePwd(u, oldPassword, newPassword);
    }

    public void setUserBiz(IUserBiz userBiz)
    {
        this.userBiz = userBiz;
    }

    public void setAuthStrategy(IAuthStrategy authStrategy)
    {
        this.authStrategy = authStrategy;
    }

}
