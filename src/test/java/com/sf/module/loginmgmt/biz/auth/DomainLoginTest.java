/*
 * Checks domain logins of the directory user dave, made through the login biz against an in-memory
 * LDAP directory started once for the class. Each login binds a fresh session. Password age is set
 * by rewriting dave's pwdLastSet before logging in. Other tests cover a wrong password, an
 * unreachable directory and a direct bind through DomainUserAuthUtil.
 */
package com.sf.module.loginmgmt.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;
import com.sf.framework.server.core.context.UserContext;
import com.sf.module.loginmgmt.biz.ILoginBiz;
import com.sf.module.loginmgmt.util.DomainUserAuthUtil;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.ActiveDirectoryStub;

/**
 * Domain logins (login.mode 1) against the Active Directory stand-in on the port of system.properties.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:applicationContext-*.xml")
public class DomainLoginTest {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Static so the class-level start and stop methods can reach it, and every test shares this
     * one server.
     */
    private static InMemoryDirectoryServer directory;

    @Autowired
    private ILoginBiz loginBiz;

    @BeforeClass
    public static void startDirectory() throws Exception {
        directory = ActiveDirectoryStub.start();
    }

    @AfterClass
    public static void stopDirectory() {
        directory.shutDown(true);
    }

    private int login(String password) {
        ActionContext.of(new HashMap<String, Object>()).withSession(new HashMap<String, Object>()).bind();
        return loginBiz.login("dave", password).getAuthResultType().getCode();
    }

    /** Logs dave in with the right password after his password was set that many days ago. */
    private int loginWithPasswordSetDaysAgo(int days) throws Exception {
        // pwdLastSet is a Windows FILETIME in 100-nanosecond units: adding 11644473600000 moves
        // milliseconds from the Unix epoch to the Windows one, and * 10000 turns milliseconds into
        // those units. For days 0 this gives (now + 11644473600000) * 10000. The long DAY_MILLIS
        // keeps days * DAY_MILLIS from overflowing int.
        long fileTime = (System.currentTimeMillis() - days * DAY_MILLIS + 11644473600000L) * 10000;
        directory.modify("CN=Dave Li,DC=sf,DC=local",
                new Modification(ModificationType.REPLACE, "pwdLastSet", String.valueOf(fileTime)));
        return login("Dave#2026");
    }

    @Test
    public void theCodeFollowsTheAgeOfTheDomainPassword() throws Exception {
        // Ages are written as 45 days minus a margin. At 31 days the code is 90 and dave still
        // logs in. At 43 days it is 91, and at 45 days it is 92, both without a current user.
        assertEquals(0, loginWithPasswordSetDaysAgo(0));
        assertNotNull(UserContext.getContext().getCurrentUser());
        assertEquals(90, loginWithPasswordSetDaysAgo(45 - 14));
        assertNotNull(UserContext.getContext().getCurrentUser());
        assertEquals(91, loginWithPasswordSetDaysAgo(45 - 2));
        assertNull(UserContext.getContext().getCurrentUser());
        assertEquals(92, loginWithPasswordSetDaysAgo(45));
        assertNull(UserContext.getContext().getCurrentUser());
    }

    @Test
    public void aWrongPasswordOrNoDirectoryIsRefused() throws Exception {
        assertEquals(9, login("wrong123"));
        assertNull(UserContext.getContext().getCurrentUser());
        // With the server down the login gives 10. startListening in finally brings the server
        // back, because test order is not fixed and other tests need it.
        directory.shutDown(true);
        try {
            assertEquals(10, login("Dave#2026"));
        } finally {
            directory.startListening();
        }
    }

    @Test
    public void bindAsDomainUser() {
        assertTrue(DomainUserAuthUtil.get().login("dave", "Dave#2026"));
        assertFalse(DomainUserAuthUtil.get().login("dave", "wrong123"));
        // An empty password must give false as well, not just a wrong one.
        assertFalse(DomainUserAuthUtil.get().login("dave", ""));
    }
}
