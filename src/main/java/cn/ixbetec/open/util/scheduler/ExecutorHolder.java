package cn.ixbetec.open.util.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's own small thread pool.
 */
final class ExecutorHolder {

    /**
     * At most three tasks run at once; further ones wait in a queue without limit.
     */
    static final Executor executor = Executors.newFixedThreadPool(3);
}
