/*
 * Builds AutoDispose converters that dispose Rx subscriptions tied to a LifecycleOwner's
 * lifecycle.
 */
package app.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class AutoDisposeHelper {

    /**
     * 默认绑定生命周期
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        // With no event given, disposal happens on the event opposite the current state, such as
        // ON_PAUSE after ON_RESUME.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(owner)
        );
    }

    /**
     * 绑定到 ON_DESTROY 生命周期事件
     */
    public static <T> AutoDisposeConverter<T> bindLifecycleOnDestroy(LifecycleOwner owner) {
        // Here disposal waits for ON_DESTROY whatever the current state.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)
        );
    }
}
