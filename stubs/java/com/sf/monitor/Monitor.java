// Stand-in for the SF monitoring agent, not the real thing: times a call on its thread and logs it at debug.
package com.sf.monitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Monitor {

    private static final Logger LOG = LoggerFactory.getLogger(Monitor.class);

    private static final ThreadLocal<Long> START = new ThreadLocal<Long>();

    public static void beginAction() {
        START.set(System.nanoTime());
    }

    public static void endAction() {
        end("action");
    }

    public static void beginBiz() {
        START.set(System.nanoTime());
    }

    public static void endBiz() {
        end("biz");
    }

    private static void end(String kind) {
        Long start = START.get();
        START.remove();
        if (start != null) {
            LOG.debug("{} took {} ms", kind, (System.nanoTime() - start) / 1000000);
        }
    }
}
