// Stand-in for the SF authorization module's IUserBiz, not the real thing.
package com.sf.module.authorization.biz;

import com.sf.module.authorization.domain.User;

public interface IUserBiz {

    User findUserByName(String username);

    User getUserById(Long userId);

    void modUserPassword(Long userId, String newPassword, String username);
}
