package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's shared I/O scheduler, for requests, files and databases, under the names the callers
 * use for it.
 */
public final class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return io();
    }

    public static Scheduler getIoScheduler() {
        return io();
    }

    public static Scheduler getScheduler() {
        return io();
    }

    public static Scheduler ioScheduler() {
        return io();
    }
}
