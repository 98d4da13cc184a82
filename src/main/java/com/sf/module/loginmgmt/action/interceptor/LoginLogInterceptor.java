/*
 * Writes a login audit record after each request handled by WebLoginAction. The action runs first,
 * so the outcome can be judged from whether the user context now holds a current user. The record,
 * with time, user name, IP and a result flag, is queued on the shared UserLogBuffer rather than
 * written directly.
 */
package com.sf.module.loginmgmt.action.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.core.context.UserContext;
import com.sf.module.frameworkimpl.biz.UserLogBuffer;
import com.sf.module.frameworkimpl.domain.UserLog;
import com.sf.module.frameworkimpl.util.RequestResponseUtils;
import com.sf.module.loginmgmt.action.WebLoginAction;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

public class LoginLogInterceptor extends AbstractInterceptor
{
    protected UserLogBuffer userLogBuffer = UserLogBuffer.getInstance();

    private String getUsername()
    {
        return ServletActionContext.getRequest().getParameter("username");
    }

    /**
     * 执行登录后记录登录日志
     */
    public String intercept(ActionInvocation invocation)
        throws Exception
    {

        String result = invocation.invoke();

        Object action = invocation.getAction();

        if (action instanceof WebLoginAction)
        {

            WebLoginAction loginAction = (WebLoginAction)action;

            IUser user = UserContext.getContext().getCurrentUser();
            
            boolean success = (user != null);
            
            // On failure no user is in context, so the name sent in the request's username
            // parameter is logged instead.
            UserLog userLog = new UserLog();
            //用户登录时间
            userLog.setLogTm(Calendar.getInstance().getTime());
            //用户名
            userLog.setUsername(user == null ? getUsername() : user.getUsername());
            //日志类型
            userLog.setLogType((short)1);
            //操作类型
            userLog.setOperationType((short)1);
            //结果值：1==成功，0==失败
            userLog.setOperationResult(success ? (short)1 : (short)0);
            //IP地址
            String ip = RequestResponseUtils.getIpAddr(ServletActionContext.getRequest());
            if (StringUtils.isNotEmpty(ip))
            {
                // Keeps the stored address to at most 120 characters: a 150-character value
                // becomes its first 117 characters plus "...".
                ip = ip.length() > 120 ? ip.substring(0, 117) + "..." : ip;
                userLog.setIpAddress(ip);
            }
            
            //操作内容
            String content = "用户通过本地登陆页面，登录系统";
            
            if(!success)
            {
                // The error code comes from the login action itself, appended to the base message.
                content += "失败，返回码为：" + loginAction.getErrorInt();
            }
            userLog.setContent(content);
            
            userLogBuffer.offer(userLog);
        }
        
        return result;
    }
}
