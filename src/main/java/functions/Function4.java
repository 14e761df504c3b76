package functions;

/**
 * RxJava's Function (apply may throw), under the name the callers and SchedulerPlugins use.
 */
public interface Function4<T, R> extends io.reactivex.functions.Function<T, R> {
}
