package com.sf.module.loginmgmt.biz.auth;

import com.sf.module.authorization.biz.IUserBiz;
import com.sf.module.loginmgmt.util.ConfigUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class AuthStrategyFactory implements FactoryBean<IAuthStrategy>, BeanFactoryAware, InitializingBean {

    private Log logger = LogFactory.getLog(AuthStrategyFactory.class);

    private IAuthStrategy authStrategy = null;

    private BeanFactory beanFactory;

    private IUserBiz userBiz;

    @Override
    public IAuthStrategy getObject() throws Exception {
        return authStrategy;
    }

    @Override
    public Class<IAuthStrategy> getObjectType() {
        return IAuthStrategy.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() throws Exception {

        // The switch runs here and not in getObject so that userBiz and beanFactory are injected
        // first. getObject returns null until this has run.
        int loginMode = ConfigUtils.get().getLoginMode();
        switch (loginMode) {
            case -1:
                authStrategy = new ForbiddenAuthStrategy();
                break;
            case 0:
                authStrategy = new NoneAuthStrategy();
                break;
            // Mode 1 routes users with type code "1" to the directory and everyone else to a
            // local-DB strategy sharing the same userBiz.
            case 1: {
                DomainAuthStrategy domainAuthStrategy = new DomainAuthStrategy();
                LocalDBAuthStrategy localDBAuthStrategy = new LocalDBAuthStrategy();
                localDBAuthStrategy.setUserBiz(userBiz);
                domainAuthStrategy.setLocalDBAuthStrategy(localDBAuthStrategy);
                authStrategy = domainAuthStrategy;
                break;
            }
            case 2: {
                LocalDBAuthStrategy localDBAuthStrategy = new LocalDBAuthStrategy();
                localDBAuthStrategy.setUserBiz(userBiz);
                authStrategy = localDBAuthStrategy;
                break;
            }
            // Mode 9 loads a named IAuthStrategy bean. An empty name or a failed lookup falls back
            // to ForbiddenAuthStrategy, so all logins are refused rather than the factory failing.
            case 9: {
                String beanName = ConfigUtils.get().getLoginAuthStrategyBean();
                if (StringUtils.isNotEmpty(beanName)) {
                    try {
                        authStrategy = beanFactory.getBean(beanName, IAuthStrategy.class);
                    } catch (BeansException e) {
                        logger.error("The login mode is 9, Please input config login strategy bean ", e);
                        authStrategy = new ForbiddenAuthStrategy();
                    }
                } else {
                    authStrategy = new ForbiddenAuthStrategy();
                }
                break;
            }
            // Any mode not listed, such as 3, gets NoneAuthStrategy, which returns SUCCESS for
            // every call.
            default:
                authStrategy = new NoneAuthStrategy();
                break;
        }
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    public void setUserBiz(IUserBiz userBiz) {
        this.userBiz = userBiz;
    }

}
