// Stand-in for the SF framework's BaseDataAction, not the real thing: request parameters in, a JSON root out.
package com.sf.framework.server.base.action;

import com.sf.framework.server.core.context.UserContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

public class BaseDataAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    private Object responseData;

    public Object getRequestData() {
        Map<String, String[]> parameters = ServletActionContext.getRequest().getParameterMap();
        if (parameters.isEmpty()) {
            return null;
        }
        Map<String, String> data = new HashMap<String, String>();
        for (Map.Entry<String, String[]> parameter : parameters.entrySet()) {
            data.put(parameter.getKey(), parameter.getValue()[0]);
        }
        return data;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public Long getUserId() {
        return UserContext.getContext().getUserId();
    }
}
