package com.ralredex.lib_net;

import app.net.SchedulerUtils;

import io.reactivex.ObservableTransformer;

/**
 * Work on the I/O scheduler, results on the main thread (SchedulerUtils does it).
 */
public class RxScheduler {

    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return SchedulerUtils.ioMainTransformer();
    }
}
