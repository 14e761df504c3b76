package com.ralredex.lib_base.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Converters for Observable.as that end a subscription with the owner's lifecycle.
 */
public class RxLifecycleUtil2 {

    /** Disposes at the event paired with the state at subscribe time (onStart, onStop). */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    /** Disposes only at ON_DESTROY. */
    public static <T> AutoDisposeConverter<T> bindLifecycle2(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
    }
}
