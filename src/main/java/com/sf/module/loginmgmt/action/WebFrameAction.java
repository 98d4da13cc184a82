/*
 * Prepares the data the main web page renders after login. execute first settles the locale,
 * switching it in the user context when a language was passed. It then looks up the user's
 * department in the cached department tree, derives the home link from the current application's
 * module, and copies the user's menus and style from the user context. The getters expose these
 * values, along with help, FAQ, version and session timeout data read on demand.
 */
package com.sf.module.loginmgmt.action;

import com.sf.framework.core.domain.IModule;
import com.sf.framework.server.base.action.BaseAction;
import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.context.ApplicationContext;
import com.sf.framework.server.core.context.UserContext;
import com.sf.framework.server.core.security.ModuleContext;
import com.sf.module.authorization.domain.User;
import com.sf.module.authorization.util.TreeabledUtil;
import com.sf.module.loginmgmt.domain.Version;
import com.sf.module.loginmgmt.util.ConfigUtils;
import com.sf.module.organization.domain.Department;
import com.sf.monitor.Monitor;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

/**
 *  WEB主界面的Action
 *  
 *  【详细说明】完成对主界面的初始化动作。
 */
public class WebFrameAction extends BaseAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Style is filled from the user context in execute, not from a request parameter, as the class
     * has no setter for it.
     */
    private String style;
    
    private String language = null;

    private String country = null;

    private String variant = null;

    private Locale reqLocale = null;
    
    private User user;
    
    private Department department;

    public IModule app;

    public List<IModule> menus;
    
    private String helpUrlPrefix;
    
    private String homeUrl;
    
    /**
     * Values not made only of word characters (letters, digits, underscore) are silently ignored,
     * leaving the field null; the same holds for language and variant.
     */
    public void setCountry(String country)
    {
        if (country.matches("\\w+"))
        {
            this.country = country;
        }
    }

    public void setLanguage(String language)
    {
        if (language.matches("\\w+"))
        {
            this.language = language;
        }
    }
    
    public void setVariant(String variant)
    {
        if (variant.matches("\\w+"))
        {
            this.variant = variant;
        }
    }

    @Override
    public String execute() throws Exception
    {
        
        Monitor.beginAction();
        
        // 切换语言设置
        if (language != null && language.length() > 0)
        {
            // Country is used only together with a language, and variant only when country is also
            // set; for example language "zh", country "CN" and no variant gives the locale zh_CN.
            if (country != null && country.length() > 0 
                && variant != null && variant.length() > 0)
            {
                reqLocale = new Locale(language, country, variant);
            }
            else if (country != null && country.length() > 0)
            {
                reqLocale = new Locale(language, country);
            }
            else
            {
                reqLocale = new Locale(language);
            }
        }
        if (reqLocale != null) {
            UserContext.getContext().setUserLocale(reqLocale);
        }
        // Read back from the context, so the locale getters report the effective locale even when
        // no language parameter was sent.
        reqLocale = UserContext.getContext().getLocale();
        
        //代码为登录用户部门信息
        user = (User)getCurrentUser();
        
        // The department stays null unless the cache holds a "CODE" map with a node under the
        // user's department code.
        if(null != user && null != user.getEmployee())
        {
            String deptCode = user.getDept().getDeptCode();
            Map<String, Map<String, TreeabledUtil>> map = (Map<String, Map<String, TreeabledUtil>>)CacheManager.getInstance()
                .getCache("_department_cache_region").getData("");
            
            if(null != map)
            {
                Map<String, TreeabledUtil> departments = map.get("CODE");
                
                if(null != departments)
                {
                    TreeabledUtil node = departments.get(deptCode);
                    
                    if(null != node)
                    {
                        department = (Department)node.getUserObject();
                    }
                }
            }
        }
        
        String appName = ApplicationContext.getContext().getApplication().getName();
        app = ModuleContext.getModuleByCode(appName);
        
        if (app != null && app.getUrl() != null && app.getUrl().endsWith(".action"))
        {
            // An application URL such as "/main.action" becomes "../main.action"; anything else,
            // including no matching module, falls back to "#".
            this.homeUrl =  ".." + app.getUrl();
        }
        else
        {
            this.homeUrl =  "#";
        }
        
        menus = UserContext.getContext().getUserWebModule();
        
        this.style = UserContext.getContext().getUserStyle();
        
        helpUrlPrefix = ConfigUtils.get().getHelpUrlPrefix();
        
        Monitor.endAction();
        
        return SUCCESS;
    }
    
    public User getUser()
    {
        return user;
    }

    public Department getDepartment()
    {
        return department;
    }

    public IModule getApp()
    {
        return app;
    }

    public List<IModule> getMenus()
    {
        return menus;
    }

    public String getHelpUrlPrefix()
    {
        return helpUrlPrefix;
    }
    
    public String getHomeUrl()
    {
        return homeUrl;
    }
    
    public String getFaqUrl()
    {
        return ConfigUtils.get().getFaq();
    }
    
    /**
     * session超时时间
     * @return
     */
    public long getSessionTimeout()
    {
        // Converts the session's inactive interval from seconds to milliseconds and adds one
        // second; a 1800-second session gives 1801000.
        return ServletActionContext.getRequest().getSession().getMaxInactiveInterval() * 1000 + 1000;
    }
    
    public Version getVersion()
    {
        return ConfigUtils.get().getVersion();
    }

    public String getStyle()
    {
        return style;
    }

    public String getLanguage()
    {
        // Null when execute has not run or the context held no locale.
        return reqLocale == null? null : reqLocale.getLanguage();  
    }
    
    public String getCountry()
    {
        return reqLocale == null ? null : reqLocale.getCountry();
         
    }
    
    public String getVariant()
    {
        return reqLocale == null ? null : reqLocale.getVariant();
         
    }
}
