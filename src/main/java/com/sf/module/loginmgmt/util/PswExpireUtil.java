/*
 * Computes how many days remain before an LDAP password expires, from the time it was last set,
 * using the expiry period from ConfigUtils.
 */
package com.sf.module.loginmgmt.util;

import java.util.Calendar;
import java.util.Date;

public class PswExpireUtil {
	
	public static final int LDAP_PASSWORD_PROMPT_DAYS = 14;
    public static final int LDAP_PASSWORD_FORCE_DAYS = 2;

    private static PswExpireUtil instance = new PswExpireUtil();

    public static PswExpireUtil get() {
        return instance;
    }

    private PswExpireUtil() {}

    /**
     * Elapsed whole days are truncated, not rounded. With the 45-day default, a password set 10.5
     * days ago gives 45 - 10 = 35. The result goes negative once the password has expired, and is
     * 0 when fDate is null.
     */
    public int daysOfExpire(Date fDate, Date now) {
        int totalDate = 0;
        if (fDate == null) {
            return totalDate;
        }
        if (now == null) {
            now = new Date();
        }
        int expireDays = ConfigUtils.get().getLdapPasswordExpiryDays();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fDate);
        long timestart = calendar.getTimeInMillis();
        calendar.setTime(now);
        long timeend = calendar.getTimeInMillis();
        totalDate = (int) ((timeend - timestart) / (1000 * 60 * 60 * 24));
        return (expireDays - totalDate);
    }

}
