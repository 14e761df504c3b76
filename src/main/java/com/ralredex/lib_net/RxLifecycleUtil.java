package com.ralredex.lib_net;

import androidx.lifecycle.LifecycleOwner;

import app.net.AutoDisposeHelper;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * Ends a subscription with the owner's lifecycle (AutoDisposeHelper does it).
 */
public class RxLifecycleUtil {

    /** Disposes at the event paired with the state at subscribe time. */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDisposeHelper.bindLifecycle(owner);
    }

    /** Disposes only at ON_DESTROY. */
    public static <T> AutoDisposeConverter<T> bindLifecycle2(LifecycleOwner owner) {
        return AutoDisposeHelper.bindLifecycleOnDestroy(owner);
    }
}
