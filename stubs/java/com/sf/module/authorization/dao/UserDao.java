// Stand-in for the SF authorization module's UserDao, not the real thing: users, departments and modules
// read once from stub-data.properties and kept in memory.
package com.sf.module.authorization.dao;

import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.security.ModuleContext;
import com.sf.module.authorization.domain.Module;
import com.sf.module.authorization.domain.User;
import com.sf.module.authorization.util.TreeabledUtil;
import com.sf.module.organization.domain.Department;
import com.sf.module.organization.domain.Employee;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class UserDao implements IUserDao {

    private static final Map<Long, User> USERS = new ConcurrentHashMap<Long, User>();

    static {
        Properties data = new Properties();
        try (Reader in = new InputStreamReader(
                UserDao.class.getResourceAsStream("/stub-data.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("stub-data.properties cannot be read", e);
        }
        Map<String, TreeabledUtil> departments = new HashMap<String, TreeabledUtil>();
        for (String key : data.stringPropertyNames()) {
            String[] value = data.getProperty(key).split(",", -1);
            if (key.startsWith("dept.")) {
                departments.put(key.substring(5), new TreeabledUtil(new Department(key.substring(5), value[0])));
            } else if (key.startsWith("module.")) {
                ModuleContext.register(key.substring(7), new Module(value[0], value[1]));
            }
        }
        for (String key : data.stringPropertyNames()) {
            String[] value = data.getProperty(key).split(",", -1);
            if (key.startsWith("user.")) {
                TreeabledUtil dept = departments.get(value[5]);
                USERS.put(Long.valueOf(key.substring(5)), new User(Long.valueOf(key.substring(5)), value[0], value[1],
                        value[4].isEmpty() ? new Date() : java.sql.Date.valueOf(value[4]), value[2], value[3],
                        value[6].isEmpty() ? null : new Employee(value[6]),
                        dept == null ? null : (Department) dept.getUserObject()));
            }
        }
        CacheManager.getInstance().getCache("_department_cache_region")
                .putData("", Collections.singletonMap("CODE", departments));
    }

    public User findUserByName(String username) {
        for (User user : USERS.values()) {
            if (user.getUsername().equals(username)) {
                return user;
            }
        }
        return null;
    }

    public Object load(Long id) {
        return USERS.get(id);
    }
}
