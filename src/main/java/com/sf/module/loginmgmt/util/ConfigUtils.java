/*
 * Reads settings from the application's system Properties, which are fetched again from the
 * ApplicationContext on each call, through one eagerly created singleton. The plain getters return
 * the raw property string, or null when the key is absent. The version record and the two password
 * expiry periods are built on first use and cached in fields, each behind its own lock with a
 * check before and after locking. The cached values are never reset, so those getters do not see
 * property changes made after their first call, while the uncached getters always read the current
 * Properties.
 */
package com.sf.module.loginmgmt.util;

import com.sf.framework.server.core.context.ApplicationContext;
import com.sf.module.loginmgmt.domain.Version;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigUtils {

    /**
     * Fallback periods used when the configured value is missing, blank, not an integer, zero or
     * negative.
     */
    private static final int DEFAULT_PASSWORD_EXPIRY_DAYS = 30;
    private static final int DEFAULT_LDAP_PASSWORD_EXPIRY_DAYS = 45;

    private static ConfigUtils instance = new ConfigUtils();

    private Logger log = LoggerFactory.getLogger(ConfigUtils.class);

    public static ConfigUtils get() {
        return instance;
    }

    private Version version;
    private final Object versionLock = new Object();

    /**
     * -1 means "not loaded yet". After the first getter call the field always holds a positive
     * value, so the getters never return -1.
     */
    private int passwordExpiryDays = -1;
    private int ldapPasswordExpiryDays = -1;

    private final Object passwordLock = new Object();
    private final Object ldapPasswordLock = new Object();

    private ConfigUtils() {}

    public Properties getSystemConfig() {
        return ApplicationContext.getContext().getSystemConfig();
    }

    public String getConfig(String key) {
        return getSystemConfig().getProperty(key);
    }

    public String getHelpUrlPrefix() {
        return getSystemConfig().getProperty("help");
    }

    /**
     * Builds the Version once. A string field is copied only when its property is present, so
     * absent keys leave whatever Version holds by default. The accept-empty flag is always set
     * explicitly, to true or false.
     */
    public Version getVersion() {
        if (version == null) {
            synchronized (versionLock) {
                if (version == null) {
                    version = new Version();
                    Properties systemProperties = getSystemConfig();

                    String versionType = systemProperties.getProperty("version.type");
                    if (versionType != null) {
                        version.setVersionType(versionType);
                    }

                    String versionNumber = systemProperties.getProperty("version.number");
                    if (versionNumber != null) {
                        version.setVersionNumber(versionNumber);
                    }

                    String frameworkV = systemProperties.getProperty("version.framework");
                    if (frameworkV != null) {
                        version.setFramework(frameworkV);
                    }

                    String versionAccepted = systemProperties.getProperty("version.accepted");
                    if (versionAccepted != null) {
                        version.setVersionAccepted(versionAccepted);
                    }

                    String isAcceptEmptyVersion = systemProperties.getProperty("version.accept.empty");
                    // Only the exact strings "true" and "1" enable it, so "TRUE", "yes" or " true"
                    // all give false.
                    if (isAcceptEmptyVersion != null
                            && ("true".equals(isAcceptEmptyVersion) || "1".equals(isAcceptEmptyVersion))) {
                        version.setAcceptEmptyVersion(true);
                    } else {
                        version.setAcceptEmptyVersion(false);
                    }

                    String releaseDate = systemProperties.getProperty("release.date");
                    if (releaseDate != null) {
                        version.setReleaseDate(releaseDate);
                    }

                    String changeLog = systemProperties.getProperty("change.log");
                    if (changeLog != null) {
                        version.setChangeLog(changeLog);
                    }
                }
            }
        }
        return version;
    }

    /**
     * Trace: "  60 " is trimmed and parsed to 60. "abc" fails to parse, is logged at debug level,
     * and leaves -1, which becomes 30. "0" or "-5" parse but are not positive, so they also become
     * 30.
     */
    public int getPasswordExpiryDays() {
        if (passwordExpiryDays == -1) {
            synchronized (passwordLock) {
                if (passwordExpiryDays == -1) {
                    Properties systemProperties = getSystemConfig();
                    String days = systemProperties.getProperty("password.expiry.days");
                    if (days != null && days.trim().length() > 0) {
                        try {
                            passwordExpiryDays = Integer.parseInt(days.trim());
                        } catch (NumberFormatException e) {
                            log.debug(e.getMessage(), e);
                        }
                    }
                }
                // This sits outside the inner check so that one test covers both a failed parse
                // (still -1) and a parsed non-positive number.
                if (passwordExpiryDays <= 0) {
                    passwordExpiryDays = DEFAULT_PASSWORD_EXPIRY_DAYS;
                }
            }
        }
        return passwordExpiryDays;
    }

    public String getFaq() {
        return getSystemConfig().getProperty("faq");
    }

    public String getFeedback() {
        return getSystemConfig().getProperty("feedback");
    }

    /**
     * Not cached, so it is re-read on every call. Returns -1 when the key is missing, blank or not
     * an integer; otherwise returns the trimmed parsed value, which may itself be any integer.
     */
    public int getLoginMode() {
        String loginModeStr = getSystemConfig().getProperty("login.mode");
        if (loginModeStr != null && loginModeStr.trim().length() > 0) {
            try {
                return Integer.parseInt(loginModeStr.trim());
            } catch (NumberFormatException e) {
                log.debug("config login.mode is wrong", e);
                return -1;
            }
        }
        return -1;
    }

    public String getLoginAuthStrategyBean() {
        return getSystemConfig().getProperty("login.strategy.bean");
    }

    /**
     * Same load-once pattern as getPasswordExpiryDays, using its own lock, the
     * ldap.password.expiry.days key and a fallback of 45.
     */
    public int getLdapPasswordExpiryDays() {
        if (ldapPasswordExpiryDays == -1) {
            synchronized (ldapPasswordLock) {
                if (ldapPasswordExpiryDays == -1) {
                    Properties systemProperties = getSystemConfig();
                    String days = systemProperties.getProperty("ldap.password.expiry.days");
                    if (days != null && days.trim().length() > 0) {
                        try {
                            ldapPasswordExpiryDays = Integer.parseInt(days.trim());
                        } catch (NumberFormatException e) {
                            log.debug(e.getMessage(), e);
                        }
                    }
                }
                if (ldapPasswordExpiryDays <= 0) {
                    ldapPasswordExpiryDays = DEFAULT_LDAP_PASSWORD_EXPIRY_DAYS;
                }
            }
        }
        return ldapPasswordExpiryDays;
    }
}
