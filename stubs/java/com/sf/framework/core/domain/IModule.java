// Stand-in for the SF framework's IModule, not the real thing.
package com.sf.framework.core.domain;

public interface IModule {

    String getName();

    String getUrl();
}
