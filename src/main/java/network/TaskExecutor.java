/*
 * Process-wide fixed-size thread pool, held in a singleton that is created on first use.
 */
package network;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public final ThreadPoolExecutor executor;

    private static class TaskExecutorHolder {
        private static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return TaskExecutor.TaskExecutorHolder.instance;
        }


    }

    private TaskExecutor() {
        // Core and maximum size are both 2 × cores + 1, e.g. 9 threads on a 4-core device. The
        // pool never grows past its core size, so the two-hour keep-alive never applies.
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // The deque is unbounded, so submissions queue instead of being rejected; AbortPolicy
        // throws only once the pool is shut down.
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize,
                2, TimeUnit.HOURS, new LinkedBlockingDeque<Runnable>(),
                threadFactory, handler);
    }


    public static TaskExecutor getInstance() {
        return TaskExecutorHolder.getInstance();
    }
}
