// Stand-in for the SF authorization module's Module, not the real thing.
package com.sf.module.authorization.domain;

import com.sf.framework.core.domain.IModule;

public class Module implements IModule {

    private final String name;
    private final String url;

    public Module(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
