/*
 * Runs the login, frame, style and password actions end to end through the Struts dispatcher with
 * the Spring context. One session is reused across requests, so a login, a chosen style or a
 * locale carries into later requests. Tests check redirect and forward targets, values left on the
 * value stack, response bodies and the entries in the shared login log buffer.
 */
package com.sf.module.loginmgmt.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sf.module.frameworkimpl.biz.UserLogBuffer;

import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.junit.StrutsSpringJUnit4TestCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 通过struts.xml与Spring配置执行各Action，会话在请求之间保留
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:applicationContext-*.xml")
public class WebAppTest extends StrutsSpringJUnit4TestCase<Object>
{
    /** 在同一会话的新请求中执行，返回响应内容 */
    private String run(String uri, String... params) throws Exception
    {
        // Resets the request and response so no parameter or result from the previous call leaks
        // into this one, while the session stays.
        finishExecution();
        // Params are name/value pairs: run(uri, "style", "blue") sets style=blue, and an odd count
        // throws on params[i + 1].
        for (int i = 0; i < params.length; i += 2)
        {
            request.setParameter(params[i], params[i + 1]);
        }
        request.setRequestURI(uri);
        Dispatcher.getInstance().serviceAction(request, response, getActionMapping(request));
        // Actions that write a body, such as changePassword, are checked through this string.
        // Redirects and forwards are read from the response getters instead.
        return response.getContentAsString();
    }
    
    private void login(String username, String password) throws Exception
    {
        run("/webLogin.action", "username", username, "password", password);
    }
    
    @Test
    public void loginRedirectsToTheFrameOrShowsTheLoginPageWithTheCode() throws Exception
    {
        login("alice", "alice123");
        assertEquals("/webFrame.action", response.getRedirectedUrl());
        // The earlier successful login does not carry over: execute logs out first, so a wrong
        // password leaves no current user.
        login("alice", "wrong123");
        assertEquals("/login.jsp", response.getForwardedUrl());
        assertEquals(5, findValueAfterExecute("errorInt"));
        assertEquals(null, findValueAfterExecute("currentUser"));
    }
    
    @Test
    public void eachLoginWritesOneLoginLog() throws Exception
    {
        // The buffer is a static singleton, so entries left by other tests are drained first to
        // make the polls below exact.
        while (UserLogBuffer.getInstance().poll() != null)
        {
        }
        login("alice", "wrong123");
        String log = UserLogBuffer.getInstance().poll().toString();
        assertTrue(log, log.contains("username=alice") && log.contains("operationResult=0")
            && log.contains("ipAddress=127.0.0.1") && log.contains("返回码为：5"));
        login("alice", "alice123");
        log = UserLogBuffer.getInstance().poll().toString();
        assertTrue(log, log.contains("operationResult=1") && log.endsWith("登录系统]"));
        // Two logins give two entries and then an empty buffer, so each login writes exactly one
        // entry.
        assertEquals(null, UserLogBuffer.getInstance().poll());
    }
    
    @Test
    public void frameShowsTheUserAndSwitchesTheLanguage() throws Exception
    {
        login("alice", "alice123");
        run("/webFrame.action", "language", "zh", "country", "CN");
        assertEquals("/WEB-INF/pages/webFrame.jsp", response.getForwardedUrl());
        assertEquals("alice", findValueAfterExecute("user.username"));
        assertEquals("Head Office", findValueAfterExecute("department.deptName"));
        assertEquals("../webFrame.action", findValueAfterExecute("homeUrl"));
        assertEquals("Security", findValueAfterExecute("menus[0].name"));
        assertEquals("help/", findValueAfterExecute("helpUrlPrefix"));
        assertEquals("1.0.0", findValueAfterExecute("version.versionNumber"));
        // This request has no parameters, yet zh_CN still shows, so the locale chosen above is
        // kept in the session.
        run("/webFrame.action");
        assertEquals("zh_CN", findValueAfterExecute("language") + "_" + findValueAfterExecute("country"));
    }
    
    @Test
    public void switchStyleKeepsWhatFollowsTheComma() throws Exception
    {
        run("/switchStyle.action", "style", "gray,large");
        assertEquals("{\"style\":\"blue\"}", run("/switchStyle.action", "style", "blue"));
        run("/webFrame.action");
        // Only the part before the comma was replaced: gray,large became blue,large, while the
        // JSON echoed only blue.
        assertEquals("blue,large", findValueAfterExecute("style"));
    }
    
    @Test
    public void changePasswordNeedsTheOldPassword() throws Exception
    {
        login("alice", "alice123");
        assertEquals("false", run("/changePassword.action"));
        assertEquals("false", run("/changePassword.action", "oldPassword", "wrong123", "newPassword", "secret99"));
        assertEquals("true", run("/changePassword.action", "oldPassword", "alice123", "newPassword", "secret99"));
        login("alice", "alice123");
        assertEquals(5, findValueAfterExecute("errorInt"));
        login("alice", "secret99");
        assertEquals("/webFrame.action", response.getRedirectedUrl());
        // Restores alice's password, because user data is held in static memory and later tests
        // log in with alice123.
        assertEquals("true", run("/changePassword.action", "oldPassword", "secret99", "newPassword", "alice123"));
    }
}
