// Stand-in for the SF framework's CacheManager, not the real thing: named regions of key/value data in memory.
package com.sf.framework.server.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Cache> caches = new ConcurrentHashMap<String, Cache>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public Cache getCache(String region) {
        return caches.computeIfAbsent(region, name -> new Cache());
    }

    public static class Cache {
        private final Map<Object, Object> data = new ConcurrentHashMap<Object, Object>();

        public Object getData(Object key) {
            return data.get(key);
        }

        public void putData(Object key, Object value) {
            data.put(key, value);
        }
    }
}
