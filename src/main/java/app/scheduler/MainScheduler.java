/*
 * Exposes a HandlerScheduler bound to the main looper, passing it through SchedulerPlugins both
 * when it is stored and when it is fetched.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import schedulers.SchedulerPlugins;

public final class MainScheduler {
    public static final Scheduler mainScheduler = SchedulerPlugins.createScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return SchedulerHolder.instance;
        }
    });

    public static Scheduler getMainScheduler() {
        return SchedulerPlugins.onComputationScheduler(mainScheduler);
    }

    private static final class SchedulerHolder {
        /**
         * Built on the first access of SchedulerHolder. The async flag is false, so its messages
         * obey Looper synchronization barriers.
         */
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()),
                false);
    }
}
