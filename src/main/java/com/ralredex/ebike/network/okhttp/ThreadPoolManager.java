package com.ralredex.ebike.network.okhttp;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public final ThreadPoolExecutor executor;

    public ThreadPoolManager() {
        // The fixed size is 2 × cores + 1, for example 9 threads on a 4-core device.
        int threadNum = Runtime.getRuntime().availableProcessors() * 2 + 1;
        ThreadPoolExecutor.AbortPolicy rejectHandler = new ThreadPoolExecutor.AbortPolicy();
        ThreadFactory factory = Executors.defaultThreadFactory();
        // The queue is unbounded, so the pool never grows past its core size, and AbortPolicy only
        // rejects tasks after shutdown.
        LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<Runnable>();
        // The two-hour keep-alive has no effect, because core threads do not time out by default
        // and max equals core.
        executor = new ThreadPoolExecutor(threadNum, threadNum, 2, TimeUnit.HOURS,
                tasks, factory, rejectHandler);
    }

    //Singleton Initialize
    public static ThreadPoolManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final ThreadPoolManager instance = new ThreadPoolManager();
        
        public static ThreadPoolManager getInstance() {
            return instance;
        }
    }

    // Execute the task, execute the task when there is an idle thread, otherwise stay in the waiting queue
    public void execute(Runnable runnable) {
        // A null task is ignored instead of throwing.
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    // Cancel the task, terminate the task if it has not yet started.
    public void remove(Runnable runnable) {
        if (runnable != null) {
            // This removes only tasks still waiting in the queue. A task that is already running
            // keeps going.
            executor.remove(runnable);
        }
    }
}
