package com.ralredex.lib_base.net;

import androidx.lifecycle.LifecycleOwner;

import app.net.AutoDisposeHelper;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * Converters for Observable.as that end a subscription with the owner's lifecycle
 * (AutoDisposeHelper does it).
 */
public class RxLifecycleUtil2 {

    /** Disposes at the event paired with the state at subscribe time (onStart, onStop). */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDisposeHelper.bindLifecycle(owner);
    }

    /** Disposes only at ON_DESTROY. */
    public static <T> AutoDisposeConverter<T> bindLifecycle2(LifecycleOwner owner) {
        return AutoDisposeHelper.bindLifecycleOnDestroy(owner);
    }
}
