// Stand-in for the SF framework's UserContext, not the real thing: the user's id, style and locale in the session.
package com.sf.framework.server.core.context;

import com.opensymphony.xwork2.ActionContext;
import com.sf.framework.core.domain.IModule;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.core.security.ModuleContext;
import com.sf.module.authorization.dao.UserDao;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserContext {

    private static final String USER_ID = "sf.userId";
    private static final String USER_STYLE = "sf.userStyle";
    private static final String USER_LOCALE = "sf.userLocale";

    private static final UserContext CONTEXT = new UserContext();

    public static UserContext getContext() {
        return CONTEXT;
    }

    private Map<String, Object> session() {
        return ActionContext.getContext().getSession();
    }

    public void setUserId(Long userId) {
        session().put(USER_ID, userId);
    }

    public Long getUserId() {
        return (Long) session().get(USER_ID);
    }

    public void removeUserId() {
        session().remove(USER_ID);
    }

    public IUser getCurrentUser() {
        Long userId = getUserId();
        return userId == null ? null : (IUser) new UserDao().load(userId);
    }

    public String getUserStyle() {
        return (String) session().get(USER_STYLE);
    }

    public void setUserStyle(String style) {
        session().put(USER_STYLE, style);
    }

    public void setUserLocale(Locale locale) {
        session().put(USER_LOCALE, locale);
    }

    public Locale getLocale() {
        Locale locale = (Locale) session().get(USER_LOCALE);
        return locale != null ? locale : ActionContext.getContext().getLocale();
    }

    public List<IModule> getUserWebModule() {
        return getCurrentUser() != null ? ModuleContext.getModules() : Collections.<IModule>emptyList();
    }
}
