package com.ralredex.ebike.network.retrofit;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.lib_base.net.RxLifecycleUtil2;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * The lifecycle converters of the Rx requests, under the name their callers use: RxLifecycleUtil2.
 */
public final class RxLifecycleUtil {

    private RxLifecycleUtil() {
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return RxLifecycleUtil2.bindLifecycle(owner);
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle2(LifecycleOwner owner) {
        return RxLifecycleUtil2.bindLifecycle2(owner);
    }
}
