// Stand-in for the SF frameworkimpl module's UserLogBuffer, not the real thing: a queue of login logs,
// each also written to the log.
package com.sf.module.frameworkimpl.biz;

import com.sf.module.frameworkimpl.domain.UserLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserLogBuffer {

    private static final UserLogBuffer INSTANCE = new UserLogBuffer();

    private final Logger log = LoggerFactory.getLogger(UserLogBuffer.class);

    private final Queue<UserLog> queue = new ConcurrentLinkedQueue<UserLog>();

    public static UserLogBuffer getInstance() {
        return INSTANCE;
    }

    public boolean offer(UserLog userLog) {
        log.info("{}", userLog);
        return queue.offer(userLog);
    }

    public UserLog poll() {
        return queue.poll();
    }
}
