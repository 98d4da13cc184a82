/*
 * Exercises the login biz from the Spring context without Struts requests. Each login binds a
 * fresh action context with an empty session, and the user context reads the logged-in user from
 * it. Tests pin the numeric result codes of login and password change, the strategy chosen for
 * each login.mode, the CAS user mapping and the version checks. strategyFor edits the shared
 * system config and puts it back afterwards.
 */
package com.sf.module.loginmgmt.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.core.context.ApplicationContext;
import com.sf.framework.server.core.context.UserContext;
import com.sf.integration.cas.dao.ICASUserDao;
import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.biz.auth.AuthStrategyFactory;
import com.sf.module.loginmgmt.biz.auth.DomainAuthStrategy;
import com.sf.module.loginmgmt.biz.auth.ForbiddenAuthStrategy;
import com.sf.module.loginmgmt.biz.auth.IAuthStrategy;
import com.sf.module.loginmgmt.biz.auth.LocalDBAuthStrategy;
import com.sf.module.loginmgmt.biz.auth.NoneAuthStrategy;
import com.sf.module.loginmgmt.domain.Version;
import com.sf.module.loginmgmt.util.ConfigUtils;

import java.util.HashMap;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.StaticListableBeanFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 登录、修改口令、登录方式、CAS用户映射与版本的规则
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:applicationContext-*.xml")
public class LoginRulesTest
{
    @Autowired
    private ILoginBiz loginBiz;
    
    @Autowired
    private ICASUserDao casUserDao;
    
    @Before
    public void newSession()
    {
        // Binds a new context to the current thread, so the user id stored at login goes into this
        // empty session map.
        ActionContext.of(new HashMap<String, Object>()).withSession(new HashMap<String, Object>()).bind();
    }
    
    private int login(String username, String password)
    {
        // A new session per call keeps an earlier success from showing up in currentUsername after
        // a refused login.
        newSession();
        return loginBiz.login(username, password).getAuthResultType().getCode();
    }
    
    private String currentUsername()
    {
        IUser user = UserContext.getContext().getCurrentUser();
        return user == null ? null : user.getUsername();
    }
    
    @Test
    public void loginCodesAndWhoIsLetIn()
    {
        // The codes are 3 for the two-letter name, 1 for an unknown user, 2 for carol's record, 4
        // for a five-character password and 5 for a wrong one. After code 5 no user is in the
        // session, while 11 for bob and 0 both log in.
        assertEquals(3, login("al", "alice123"));
        assertEquals(1, login("nobody", "nobody123"));
        assertEquals(2, login("carol", "carol123"));
        assertEquals(4, login("alice", "abcde"));
        assertEquals(5, login("alice", "wrong123"));
        assertNull(currentUsername());
        assertEquals(11, login("bob", "bob12345"));
        assertEquals("bob", currentUsername());
        // Name matching ignores case here: ALICE logs in, and the session user reports the stored
        // name alice.
        assertEquals(0, login("ALICE", "alice123"));
        assertEquals("alice", currentUsername());
    }
    
    @Test
    public void logoutLeavesNoCurrentUser()
    {
        login("alice", "alice123");
        loginBiz.logout((User)UserContext.getContext().getCurrentUser());
        assertNull(currentUsername());
    }
    
    @Test
    public void changePasswordRules()
    {
        // Null or unknown ids give 1. A five-character old or new password gives 4, even when the
        // old one is also wrong, and a wrong old password gives 5. No case here changes alice123.
        assertEquals(1, loginBiz.changePassword(null, "alice123", "secret99").getAuthResultType().getCode());
        assertEquals(1, loginBiz.changePassword(99L, "alice123", "secret99").getAuthResultType().getCode());
        assertEquals(4, loginBiz.changePassword(1L, "abcde", "secret99").getAuthResultType().getCode());
        assertEquals(4, loginBiz.changePassword(1L, "alice123", "abcde").getAuthResultType().getCode());
        assertEquals(5, loginBiz.changePassword(1L, "wrong123", "secret99").getAuthResultType().getCode());
        // 域用户不能修改口令
        assertEquals(6, loginBiz.changePassword(4L, "Dave#2026", "secret99").getAuthResultType().getCode());
    }
    
    private IAuthStrategy strategyFor(String loginMode, String beanName, StaticListableBeanFactory beans)
        throws Exception
    {
        // The system config is one shared Properties object, so the configured mode is saved here
        // and restored in the finally block.
        Properties config = ApplicationContext.getContext().getSystemConfig();
        String configured = config.getProperty("login.mode");
        config.setProperty("login.mode", loginMode);
        if (beanName != null)
        {
            config.setProperty("login.strategy.bean", beanName);
        }
        try
        {
            AuthStrategyFactory factory = new AuthStrategyFactory();
            factory.setBeanFactory(beans);
            // Calls run in the order a Spring container uses: the bean factory is set, then
            // afterPropertiesSet, and getObject comes last.
            factory.afterPropertiesSet();
            return factory.getObject();
        }
        finally
        {
            config.setProperty("login.mode", configured);
            config.remove("login.strategy.bean");
        }
    }
    
    @Test
    public void authStrategyFollowsLoginMode() throws Exception
    {
        StaticListableBeanFactory beans = new StaticListableBeanFactory();
        IAuthStrategy custom = new ForbiddenAuthStrategy();
        beans.addBean("customStrategy", custom);
        // Mode -1 gives Forbidden, 0 None, 1 Domain and 2 LocalDB. Mode 9 takes the bean named by
        // login.strategy.bean and falls back to Forbidden with no name or an unknown one. The
        // unlisted 7 gives None, and a non-number gives Forbidden.
        assertTrue(strategyFor("-1", null, beans) instanceof ForbiddenAuthStrategy);
        assertTrue(strategyFor("0", null, beans) instanceof NoneAuthStrategy);
        assertTrue(strategyFor("1", null, beans) instanceof DomainAuthStrategy);
        assertTrue(strategyFor("2", null, beans) instanceof LocalDBAuthStrategy);
        assertSame(custom, strategyFor("9", "customStrategy", beans));
        assertTrue(strategyFor("9", null, beans) instanceof ForbiddenAuthStrategy);
        assertTrue(strategyFor("9", "noSuchBean", beans) instanceof ForbiddenAuthStrategy);
        assertTrue(strategyFor("7", null, beans) instanceof NoneAuthStrategy);
        assertTrue(strategyFor("one", null, beans) instanceof ForbiddenAuthStrategy);
    }
    
    @Test
    public void casUserDaoMapsCodesToIdsAndBack()
    {
        // Codes and ids map both ways for alice and 1, and an unknown code gives null rather than
        // throwing.
        assertEquals(Long.valueOf(1L), casUserDao.getUserId("alice"));
        assertEquals("alice", casUserDao.getUserCode(1L));
        assertNull(casUserDao.getUserId("nobody"));
    }
    
    @Test
    public void versionComesFromSystemPropertiesAndAcceptsNewerVersions()
    {
        Version version = ConfigUtils.get().getVersion();
        assertEquals("1.0.0", version.getVersionNumber());
        assertEquals("2026-12-11", version.getReleaseDate());
        assertTrue(version.isAccepted("1.0.1"));
        assertFalse(version.isAccepted("0.9.5"));
        assertFalse(version.isAccepted(null));
        Version minimum = new Version();
        minimum.setVersionAccepted("9.0.9");
        // Parts compare as numbers: against 9.0.9, both 10.0.0 and 9.0.10 pass, though as plain
        // strings both would sort lower.
        assertTrue(minimum.isAccepted("10.0.0"));
        assertTrue(minimum.isAccepted("9.0.10"));
    }
}
