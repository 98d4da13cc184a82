// Stand-in for the SF framework's BaseAction, not the real thing.
package com.sf.framework.server.base.action;

import com.opensymphony.xwork2.ActionSupport;
import com.sf.framework.core.domain.IUser;
import com.sf.framework.server.core.context.UserContext;

public class BaseAction extends ActionSupport {

    private static final long serialVersionUID = 1L;

    public IUser getCurrentUser() {
        return UserContext.getContext().getCurrentUser();
    }
}
