/*
 * Every method returns Schedulers.io(), so all five names give the same shared scheduler and can
 * be swapped for one another.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's shared I/O scheduler, under the names the callers use.
 */
public final class IoScheduler {

    /**
     * Private, so the class is used only through its static methods.
     */
    private IoScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getScheduler() {
        return Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }
}
