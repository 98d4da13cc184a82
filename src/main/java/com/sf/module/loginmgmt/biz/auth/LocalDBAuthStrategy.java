/*
 * Checks and changes passwords held on the User record itself. The stored value is compared
 * case-insensitively with an encoding of the username followed by the password. A password whose
 * modification time lies beyond the configured expiry window is reported as expired. Password
 * changes verify the old password the same way before handing the new one to IUserBiz, which must
 * be injected first.
 */
package com.sf.module.loginmgmt.biz.auth;

import com.sf.framework.core.service.impl.Md5Encoder;
import com.sf.module.authorization.biz.IUserBiz;
import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.domain.AuthResult;
import com.sf.module.loginmgmt.domain.AuthResultType;
import com.sf.module.loginmgmt.util.ConfigUtils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocalDBAuthStrategy implements IAuthStrategy {
    private Log logger = LogFactory.getLog(getClass());
    private IUserBiz userBiz;

    /**
     * The encoder's input is the username followed by the password, so a stored value only matches
     * if it was produced from that same concatenation.
     */
    private String encrypt(String username, String password) {
        return new Md5Encoder().encode(username + password);
    }

    /**
     * A missing modification time counts as expired. Otherwise the cutoff is now minus the
     * configured days: with 90 days, a password changed 91 days ago lies before the cutoff and is
     * expired, while one changed 89 days ago is not.
     */
    private boolean isExpiry(Date date) {
        if (date == null) {
            return true;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int days = ConfigUtils.get().getPasswordExpiryDays();
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return cal.getTime().after(date);
    }

    public AuthResult checkAuth(User user, String password) {
        // 验证密码规则
        if (password == null || password.length() < 6) {
            return new AuthResult(AuthResultType.ILLEGAL_PASSWORD);
        }
        // Checks run in the order length, match, expiry, so a wrong password is reported before
        // expiry is considered.
        String enc = encrypt(user.getUsername(), password);
        // passWord authentication failed.
        if (!enc.equalsIgnoreCase(user.getPassword())) {
            return new AuthResult(AuthResultType.WRONG_PASSWORD);
        }
        Date pwdModifiedTm = user.getPwdModifiedTm();
        // 密码到期的处理
        if (isExpiry(pwdModifiedTm)) {
            return new AuthResult(AuthResultType.EXPIRED_PASSWORD);
        }
        return AuthResult.SUCCESS;
    }

    /**
     * changePwd
     * 功能: 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return LoginResult
     */
    public AuthResult changePwd(User user, String oldPassword,
                                String newPassword) {
        if (oldPassword == null || oldPassword.length() < 6) {
            return new AuthResult(AuthResultType.ILLEGAL_PASSWORD);
        }
        if (newPassword == null || newPassword.length() < 6) {
            return new AuthResult(AuthResultType.ILLEGAL_PASSWORD);
        }
        String enc = encrypt(user.getUsername(), oldPassword);
        // 老密码error
        if (!enc.equalsIgnoreCase(user.getPassword())) {
            return new AuthResult(AuthResultType.WRONG_PASSWORD);
        }
        try {
            // The new password is passed as given, together with the user's id and username, and
            // any failure while saving becomes AUTHORIZE_ERROR.
            userBiz.modUserPassword(user.getUserId(), newPassword, user.getUsername());
        } catch (Exception e) {
            logger.error("Modify user password saving failed", e);
            return new AuthResult(AuthResultType.AUTHORIZE_ERROR);
        }
        return AuthResult.SUCCESS;
    }

    public void setUserBiz(IUserBiz userBiz) {
        this.userBiz = userBiz;
    }

}
