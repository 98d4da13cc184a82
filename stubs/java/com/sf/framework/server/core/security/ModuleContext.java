// Stand-in for the SF framework's ModuleContext, not the real thing: the modules the authorization stand-in registers.
package com.sf.framework.server.core.security;

import com.sf.framework.core.domain.IModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class ModuleContext {

    private static final Map<String, IModule> MODULES = new ConcurrentSkipListMap<String, IModule>();

    public static void register(String code, IModule module) {
        MODULES.put(code, module);
    }

    public static IModule getModuleByCode(String code) {
        return code == null ? null : MODULES.get(code);
    }

    public static List<IModule> getModules() {
        return new ArrayList<IModule>(MODULES.values());
    }
}
