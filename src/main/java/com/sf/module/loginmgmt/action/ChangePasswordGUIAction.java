/*
 * Handles a password-change request. It reads the old and new password from the request data map
 * and passes them, with the current user's id, to the injected login business object. The response
 * is a single boolean, true only when the result type is SUCCESS.
 */
package com.sf.module.loginmgmt.action;

import com.sf.framework.server.base.action.BaseDataAction;
import com.sf.module.loginmgmt.biz.ILoginBiz;
import com.sf.module.loginmgmt.domain.AuthResultType;

import java.util.Map;

/**
 * 修改口令界面Action
 */
public class ChangePasswordGUIAction extends BaseDataAction
{
    private static final long serialVersionUID = 1L;
    
    private ILoginBiz loginBiz;
    
    public void setLoginBiz(ILoginBiz loginBiz)
    {
        this.loginBiz = loginBiz;
    }
    
    @Override
    public String execute()
    {
        @SuppressWarnings("unchecked")
        Map<String, String> paramsMap = (Map<String, String>)super.getRequestData();
        if(paramsMap != null)
        {
            String oldPassword = paramsMap.get("oldPassword");
            String newPassword = paramsMap.get("newPassword");
            boolean success = AuthResultType.SUCCESS == loginBiz.changePassword(super.getUserId(), oldPassword, newPassword).getAuthResultType();
            setResponseData(success);
        }
        else
        {
            // No request data at all is reported the same way as a rejected change.
            setResponseData(false);
        }
        return "success";
    }
}
