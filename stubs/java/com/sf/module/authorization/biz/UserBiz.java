// Stand-in for the SF authorization module's UserBiz, not the real thing.
package com.sf.module.authorization.biz;

import com.sf.framework.core.service.impl.Md5Encoder;
import com.sf.module.authorization.dao.IUserDao;
import com.sf.module.authorization.domain.User;

import java.util.Date;

public class UserBiz implements IUserBiz {

    private IUserDao userDao;

    public User findUserByName(String username) {
        return userDao.findUserByName(username);
    }

    public User getUserById(Long userId) {
        return (User) userDao.load(userId);
    }

    public void modUserPassword(Long userId, String newPassword, String username) {
        User user = getUserById(userId);
        user.setPassword(new Md5Encoder().encode(username + newPassword));
        user.setPwdModifiedTm(new Date());
    }

    public void setUserDao(IUserDao userDao) {
        this.userDao = userDao;
    }
}
