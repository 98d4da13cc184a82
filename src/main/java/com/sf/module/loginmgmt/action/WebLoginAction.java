/*
 * Handles the login page: it logs out the session's user, authenticates the posted username and
 * password through the login biz, keeps the result code in errorInt for the page, and returns
 * SUCCESS only if a current user exists afterwards.
 */
package com.sf.module.loginmgmt.action;

import com.sf.framework.server.base.action.BaseAction;
import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.biz.ILoginBiz;

/**
 * 登录页面Action
 */
public class WebLoginAction extends BaseAction
{
    private static final long serialVersionUID = 1L;
    
    private ILoginBiz loginBiz;
    
    private String username;
    
    private String password;
    
    private int errorInt;
    
    public void setLoginBiz(ILoginBiz loginBiz)
    {
        this.loginBiz = loginBiz;
    }
    
    @Override
    public String execute()
    {
        // 先注销会话中之前的用户，登录结果只看本次登录
        loginBiz.logout((User)getCurrentUser());
        errorInt = loginBiz.login(username, password).getAuthResultType().getCode();
        // The result is decided by the session, not by errorInt: the tests show that code 11 also
        // leaves a user logged in.
        return getCurrentUser() != null ? SUCCESS : ERROR;
    }
    
    public int getErrorInt()
    {
        return errorInt;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
}
