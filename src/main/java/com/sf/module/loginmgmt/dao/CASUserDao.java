/*
 * Translates between a user code, looked up as the username, and the numeric user id through
 * IUserDao. In either direction it returns null when no matching user is found.
 */
package com.sf.module.loginmgmt.dao;

import com.sf.integration.cas.dao.ICASUserDao;
import com.sf.module.authorization.dao.IUserDao;
import com.sf.module.authorization.domain.User;

public class CASUserDao implements ICASUserDao {

    private IUserDao userDao;

    @Override
    public Long getUserId(String userCode) {
        User user = userDao.findUserByName(userCode);
        return user != null ? user.getId() : null;
    }

    @Override
    public String getUserCode(long userId) {
        User user = (User) userDao.load(userId);
        return user != null ? user.getUsername() : null;
    }

    public void setUserDao(IUserDao userDao) {
        this.userDao = userDao;
    }

}
