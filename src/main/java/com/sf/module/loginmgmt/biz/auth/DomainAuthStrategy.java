/*
 * Authenticates a user against the directory when the user's type code marks a domain account, and
 * otherwise hands both checking and password changes to the injected LocalDBAuthStrategy. For
 * domain users, a successful lookup of the last password-set time with the user's credentials is
 * what counts as the credential check. The days left before expiry then choose between plain
 * success and the expired, warning or info results, each carrying the day count. Directory
 * failures map to distinct result types by exception kind, and the local strategy must be set
 * through the setter before any non-domain call.
 */
package com.sf.module.loginmgmt.biz.auth;

import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.domain.AuthResult;
import com.sf.module.loginmgmt.domain.AuthResultType;
import com.sf.module.loginmgmt.util.DomainUserAuthUtil;
import com.sf.module.loginmgmt.util.PswExpireUtil;

import java.util.Date;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DomainAuthStrategy implements IAuthStrategy {
    private Log logger = LogFactory.getLog(getClass());

    private LocalDBAuthStrategy localDBAuthStrategy;

    /**
     * 此方法用于判断是否为域环境login。 Description
     *
     * @param user user
     * @return boolean true --- 是域环境login； false --- 非域环境login
     */
    public boolean isDomainLogin(User user) {
        // Only a type code that trims to "1" counts as a domain login, so " 1 " is a domain login
        // while a null code or "2" is local.
        if (user.getType_code() != null && user.getType_code().trim().equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public AuthResult checkAuth(User user, String password) {
        // 验证密码规则
        if (password == null || password.length() < 6)
            return new AuthResult(AuthResultType.ILLEGAL_PASSWORD);
        if (isDomainLogin(user)) {
            if (DomainUserAuthUtil.get().isConfigWell()) {
                try {
                    // Username and password go to the directory here, so a rejected login is
                    // expected to surface as AuthenticationException rather than as a returned
                    // value.
                    Date lastPswSet = DomainUserAuthUtil.get().getLastPswSet(user.getUsername(), password);
                    Date loginTm = new Date();
                    int days = PswExpireUtil.get().daysOfExpire(lastPswSet, loginTm);
                    // Thresholds are checked from the smallest up: 0 or fewer days is expired, up
                    // to LDAP_PASSWORD_FORCE_DAYS is a warning and up to LDAP_PASSWORD_PROMPT_DAYS
                    // is info. Any larger count falls through to SUCCESS below.
                    if (days <= 0) { // 密码已经过期
                        return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_EXPIRED, days);
                    } else if (days <= PswExpireUtil.LDAP_PASSWORD_FORCE_DAYS) {
                        return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_EXPIRE_WARN, days);
                    } else if (days > PswExpireUtil.LDAP_PASSWORD_FORCE_DAYS && days <= PswExpireUtil.LDAP_PASSWORD_PROMPT_DAYS) {
                        return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_EXPIRE_INFO, days);
                    }

                } catch (AuthenticationException e) {
                    logger.info("Domain authentication failed", e);
                    return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_FAILURE);
                } catch (CommunicationException e) {
                    logger.warn("Domain communication failed", e);
                    return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_CONN_FAILED);
                } catch (NamingException e) {
                    logger.warn("Domain getLastPswSet failed", e);
                    return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_EXCEPTION);
                }
                return AuthResult.SUCCESS;
            } else {
                logger.error("Domain authorization config is missing.");
                return new AuthResult(AuthResultType.AUTHORIZE_DOMAIN_EXCEPTION);
            }
        } else {
            // Non-domain users have already passed the length check above, and the local strategy
            // repeats it.
            return localDBAuthStrategy.checkAuth(user, password);
        }
    }

    /**
     * changePwd
     * <p/>
     * 功能: 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @return LoginResult
     */
    public AuthResult changePwd(User user, String oldPassword, String newPassword) {
        // 如果是域环境login，不可以更改密码
        if (isDomainLogin(user)) {
            // Domain passwords cannot be changed here, and the local strategy is never consulted
            // for domain users.
            return new AuthResult(AuthResultType.AUTHORIZE_ERROR);
        }
        return localDBAuthStrategy.changePwd(user, oldPassword, newPassword);
    }

    public void setLocalDBAuthStrategy(LocalDBAuthStrategy localDBAuthStrategy) {
        this.localDBAuthStrategy = localDBAuthStrategy;
    }

}
