/*
 * Replaces the user's style in the user context with the requested one, keeping any suffix of the
 * old style.
 */
package com.sf.module.loginmgmt.action;

import com.sf.framework.server.base.action.BaseAction;
import com.sf.framework.server.core.context.UserContext;

public class SwitchStyleAction extends BaseAction
{

    private static final long serialVersionUID = -1317924499914628959L;
    
    public String style;
    
    /**
     * <默认构造函数>
     */
    public SwitchStyleAction()
    {
        super();
    }
    
    @Override
    public String execute()
    {
        if(style != null)
        {
            String oldStyle = UserContext.getContext().getUserStyle();
            String newStyle = style;
            // 保留旧样式中逗号之后的部分
            if(oldStyle != null && oldStyle.indexOf(",") != -1)
            {
                // With no style parameter the stored style is left unchanged. Example: old style
                // "blue,wide" and new "green" gives "green,wide", since the substring starts at
                // the comma itself.
                newStyle += oldStyle.substring(oldStyle.indexOf(","));
            }
            UserContext.getContext().setUserStyle(newStyle);
        }
        return "success";
    }

    public String getStyle()
    {
        return style;
    }

    
}
