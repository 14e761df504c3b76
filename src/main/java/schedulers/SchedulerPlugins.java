/*
 * Lets callers swap in optional handlers for scheduler creation and for the computation scheduler
 * through two volatile static hooks. Each entry point reads its hook once and, when it is null,
 * falls back to the Callable or to the default scheduler. Null inputs and null results are
 * rejected with NullPointerException.
 */
package schedulers;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

/**
 * Utility class to inject handlers to certain standard RxJava operations.
 */
public final class SchedulerPlugins {

    /**
     * Exceptions.propagate rethrows RuntimeExceptions and Errors unchanged and wraps checked
     * exceptions in a RuntimeException, so callers never need to declare checked exceptions.
     */
    public static <T, R> R applyFunction(Function<T, R> action, T t) {
        try {
            return action.apply(t);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * The null check sits outside any try block, so its NullPointerException reaches the caller
     * unwrapped.
     */
    public static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> current, Callable<Scheduler> s) {
        Scheduler hb = applyFunction(current, s);
        if (hb == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return hb;
    }

    public static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            // A null result throws inside the try, but propagate rethrows that
            // NullPointerException as is, so callers see the same exception as from
            // applyInitHandler.
            Scheduler hb = s.call();
            if (hb == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return hb;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    // Uses the init handler when one is set, otherwise calls the Callable directly
    public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The hook is read once into a local, so a concurrent change can't turn a checked non-null
        // into null before the call.
        Function<Callable<Scheduler>, Scheduler> f = SchedulerPlugins.initSchedulerHandler;
        if (f == null) {
            return callScheduler(scheduler);
        }
        return applyInitHandler(f, scheduler);
    }

    /**
     * volatile makes a newly set handler visible to every thread on its next scheduler creation.
     */
    public static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHandler;


    // Passes the scheduler through the handler when one is set
    public static Scheduler onComputationScheduler(Scheduler defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Same single read of the hook as in createScheduler. The handler may return null here,
        // since this path has no null-result check.
        Function<Scheduler, Scheduler> f = schedulerHandler;
        if (f == null) {
            return defaultScheduler;
        }
        return applyFunction(f, defaultScheduler);
    }


    public static volatile Function<Scheduler, Scheduler> schedulerHandler;
}
