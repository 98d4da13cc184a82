// Stand-in for the SF framework's ApplicationContext, not the real thing: system.properties from the classpath.
package com.sf.framework.server.core.context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ApplicationContext {

    private static final ApplicationContext CONTEXT = new ApplicationContext();

    private final Properties systemConfig = new Properties();

    private ApplicationContext() {
        try (Reader in = new InputStreamReader(
                ApplicationContext.class.getResourceAsStream("/system.properties"), StandardCharsets.UTF_8)) {
            systemConfig.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("system.properties cannot be read", e);
        }
    }

    public static ApplicationContext getContext() {
        return CONTEXT;
    }

    public Properties getSystemConfig() {
        return systemConfig;
    }

    public Application getApplication() {
        return new Application();
    }

    public class Application {
        public String getName() {
            return systemConfig.getProperty("application.name");
        }
    }
}
