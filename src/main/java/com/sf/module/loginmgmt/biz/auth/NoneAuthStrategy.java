/*
 * Accepts everything: login checks and password changes both return the shared SUCCESS result
 * without inspecting the user or any password.
 */
package com.sf.module.loginmgmt.biz.auth;

import com.sf.module.authorization.domain.User;
import com.sf.module.loginmgmt.domain.AuthResult;

public class NoneAuthStrategy implements IAuthStrategy {

    public AuthResult checkAuth(User user, String password) {
        return AuthResult.SUCCESS;
    }

    public AuthResult changePwd(User user, String oldPassword, String newPassword) {
        return AuthResult.SUCCESS;
    }

}
