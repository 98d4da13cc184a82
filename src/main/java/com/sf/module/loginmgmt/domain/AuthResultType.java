/*
 * Enumerates login and password outcomes, each with a fixed numeric code and zero or more message
 * keys or texts. SUCCESS carries no keys, so getMsgKeys returns an empty array for it, and
 * AUTHORIZE_DOMAIN_EXPIRE_INFO is the only constant with two keys.
 */
package com.sf.module.loginmgmt.domain;

public enum AuthResultType {

    // 禁止login
    AUTHORIZE_FORBIDDEN(-1, "Authorize.forbidden"),

    SUCCESS(0),

    USER_NOT_EXIST(1, "Authorize.not.exist.user"),

    USER_NOT_VALID(2, "Authorize.invalid.user"),

    // authentication failed
    ILLEGAL_USERNAME(3, "Authorize.illegal.username"),

    ILLEGAL_PASSWORD(4, "Authorize.illegal.password"),

    WRONG_PASSWORD(5, "Authorize.error.password"),

    AUTHORIZE_ERROR(6, "Authorize.error"),

    AUTHORIZE_DOMAIN_FAILURE(9, "Authorize.domain.failure"),

    AUTHORIZE_DOMAIN_CONN_FAILED(10, "Authorize.domain.connFailed"),

    EXPIRED_PASSWORD(11, "password"),

    AUTHORIZE_DOMAIN_EXCEPTION(12, "Authorize.domain.exception"),

    VERIFYCODE_ERROR(25, "verifyCode.error"),

    /**
     * The domain strategy returns this constant and the two below with the remaining day count as
     * a parameter.
     */
    AUTHORIZE_DOMAIN_EXPIRE_INFO(90, "Authorize.ldap.passwordExpireDaysStart", "Authorize.ldap.passwordExpireDaysTail"),

    AUTHORIZE_DOMAIN_EXPIRE_WARN(91, "Authorize.ldap.passwordWillExpire"),

    AUTHORIZE_DOMAIN_EXPIRED(92, "Authorize.ldap.passwordExpired");

    private final int code;

    private final String[] msgOrKeys;

    AuthResultType(int code, String... msgOrKeys) {
        this.code = code;
        this.msgOrKeys = msgOrKeys;
    }

    public int getCode() {
        return code;
    }

    public String[] getMsgKeys() {
        return msgOrKeys;
    }

}
