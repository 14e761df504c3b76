package net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Both helpers turn a LifecycleOwner into a converter for Observable.as, ending the subscription
 * with the lifecycle.
 */
public class AutoDisposeHelper {

    /**
     * 绑定LifecycleOwner(例如Activity和Fragment)的生命周期，
     * 在与订阅时状态对应的结束事件到来时自动取消订阅。
     * @param view  View所在的LifecycleOwner(例如Activity和Fragment)
     * @return bindToLifecycle
     * @param <T> 数据类型
     */
    public static <T> AutoDisposeConverter<T> bindToLifecycle(LifecycleOwner view) {
        // Disposes on the event paired with the state at subscribe time, e.g. subscribed in
        // onStart, disposed in onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view));
    }

    /**
     * 防止异步任务的内存泄漏
     * 仅在LifecycleOwner处于Destroy状态时，才取消订阅。
     * @param view  View所在的LifecycleOwner(例如Activity和Fragment)
     * @return bindUntilDestroy
     * @param <T> 数据类型
     */
    public static <T> AutoDisposeConverter<T> bindUntilDestroy(LifecycleOwner view) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view, Lifecycle.Event.ON_DESTROY));
    }
}
