/*
 * Pairs an AuthResultType with optional parameters, such as the day count the domain strategy
 * attaches to expiry results. SUCCESS and FORBIDDEN are single shared instances returned by
 * several strategies.
 */
package com.sf.module.loginmgmt.domain;

public class AuthResult {

    public static final AuthResult SUCCESS = new AuthResult(AuthResultType.SUCCESS);
    public static final AuthResult FORBIDDEN = new AuthResult(AuthResultType.AUTHORIZE_FORBIDDEN);

    private AuthResultType authResultType;

    private Object[] params;

    /**
     * With no extra arguments, params is an empty array rather than null.
     */
    public AuthResult(AuthResultType authResultType, Object... params) {
        this.authResultType = authResultType;
        this.params = params;
    }

    public AuthResultType getAuthResultType() {
        return authResultType;
    }

    public void setAuthResultType(AuthResultType authResultType) {
        this.authResultType = authResultType;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

}
