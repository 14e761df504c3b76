/*
 * Gives an Rx transformer that subscribes upstream on the IO scheduler and delivers results on the
 * main scheduler.
 */
package app.net;

import schedulers.IoScheduler;
import app.scheduler.MainScheduler;

import io.reactivex.ObservableTransformer;

public class SchedulerUtils {
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return upstream -> upstream
            .subscribeOn(IoScheduler.getScheduler())
            .observeOn(MainScheduler.getMainScheduler());
    }
}
