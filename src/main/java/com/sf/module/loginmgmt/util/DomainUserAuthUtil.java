package com.sf.module.loginmgmt.util;

import com.sf.framework.server.core.context.ApplicationContext;

import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DomainUserAuthUtil {
    private static final String PWD_LAST_SET_KEY = "pwdLastSet";
    private static DomainUserAuthUtil instance = new DomainUserAuthUtil();
    private Log logger = LogFactory.getLog(DomainUserAuthUtil.class);

    /**
     * Appended directly to ldapPath to form the search base, so any separator has to be part of
     * one of the two values.
     */
    private final String entryName;
    private final String ldapPath;
    private final String domainName;
    /**
     * May be null; in that case "admin" is sent to the server unchanged.
     */
    private final String adminDomainUser;

    public static DomainUserAuthUtil get() {
        return instance;
    }

    /**
     * Runs during class initialisation because the instance is created eagerly, so the
     * ApplicationContext must already hold its system config when this class is first used.
     */
    private DomainUserAuthUtil() {
        Properties pros = ApplicationContext.getContext().getSystemConfig();
        entryName = pros.getProperty("entry_name");
        ldapPath = pros.getProperty("ldap_path");
        domainName = pros.getProperty("domain");
        adminDomainUser = pros.getProperty("admin.domain.user");
    }

    /**
     * The admin replacement account is optional and is not checked here.
     */
    public boolean isConfigWell() {
        if (StringUtils.isNotEmpty(entryName) && StringUtils.isNotEmpty(ldapPath)
                && StringUtils.isNotEmpty(domainName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only if the bind succeeds. Any NamingException, such as bad credentials or an
     * unreachable server, is logged and gives false, so the two cases look the same to callers.
     * Example: user "bob" with domain "CORP" binds as "CORP\bob".
     */
    public boolean login(String userName, String passWd) {
        // an empty password would result in an unauthenticated bind that always succeeds
        if (StringUtils.isEmpty(passWd)) {
            return false;
        }
        userName = packDomainUser(userName);
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory"); // LDAP厂商
        env.put(Context.PROVIDER_URL, ldapPath);
        String domainUserName = domainName + "\\" + userName;
        env.put(Context.SECURITY_PRINCIPAL, domainUserName);// 账号

        env.put(Context.SECURITY_CREDENTIALS, passWd);// 密码
        InitialDirContext ctx = null;
        try {
            // Building the context performs the bind itself, so no search is needed to prove the
            // credentials.
            ctx = new InitialDirContext(env); // 初始化上下文
        } catch (NamingException e) {
            logger.error(e);
            return false;
        } finally {
            // Closes the context on success as well, before true is returned.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException e) {}
            }
        }
        return true;
    }

    /**
     * Searches with the user's own credentials. Returns null when nothing matches, when the search
     * fails, or when the value cannot be parsed. A failed bind is not caught here: the outer try
     * has only a finally block, so the NamingException reaches the caller.
     */
    public Date getLastPswSet(String userName, String passWd) throws NamingException {
        userName = packDomainUser(userName);
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory"); // LDAP厂商
        env.put(Context.PROVIDER_URL, ldapPath);
        String domainUserName = domainName + "\\" + userName;
        env.put(Context.SECURITY_PRINCIPAL, domainUserName);// 账号
        env.put(Context.SECURITY_CREDENTIALS, passWd);// 密码
        // The user name is escaped so its characters cannot change the filter's structure; for
        // example "a*b" becomes "a\2ab".
        String searchFilter = "(&(objectClass=User)(objectCategory=person)(sAMAccountName="
                + escapeFilterValue(userName) + "))";
        InitialDirContext ctx = null;
        Date lastPswSet = null;
        try {
            ctx = new InitialDirContext(env);
            try {
                SearchControls constraints = new SearchControls();
                constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
                NamingEnumeration<SearchResult> en = ctx.search(ldapPath + entryName, searchFilter, constraints);
                // Only the first match is used; any further results are ignored.
                if (en != null && en.hasMoreElements()) {
                    SearchResult rs = en.nextElement();
                    Attributes attributes = rs.getAttributes();
                    Attribute pwdLastSet = attributes.get(PWD_LAST_SET_KEY);
                    String dateStr = (String) pwdLastSet.get();
                    lastPswSet = parseStr2Date(dateStr);
                }
            } catch (NamingException e) {
                logger.error(e);
                return null;
            }
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException e) {}
            }
        }
        return lastPswSet;
    }

    // Escapes the characters that have a special meaning in an LDAP search filter (RFC 4515)
    private String escapeFilterValue(String value) {
        // Null passes through unchanged. Every other character is copied as is unless it is one of
        // the five escaped below.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * pwdLastSet counts 100-nanosecond ticks. The code subtracts the fixed offset, then divides by
     * 10000 ticks per millisecond to get the epoch milliseconds Date expects. Input that is not a
     * number is swallowed and gives null.
     */
    private Date parseStr2Date(String pwdLastSet) {
        Date pswDate = null;
        long l = 0L;
        try {
            l = Long.parseLong(pwdLastSet);
            long javaTime = l - 116444736000000000l;
            javaTime /= 10000;
            pswDate = new Date(javaTime);
        } catch (Exception e) {}
        return pswDate;
    }

    private String packDomainUser(String userName) {
        // Only the exact name "admin" is replaced; "Admin" and every other name pass through
        // unchanged.
        if (userName != null && adminDomainUser != null && "admin".equals(userName)) {
            return adminDomainUser;
        }
        return userName;
    }

}
