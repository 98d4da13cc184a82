// Stand-in for the SF authorization module's IUserDao, not the real thing.
package com.sf.module.authorization.dao;

import com.sf.module.authorization.domain.User;

public interface IUserDao {

    User findUserByName(String username);

    Object load(Long id);
}
