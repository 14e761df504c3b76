/*
 * Registers broadcast receivers on the shared context from AppContext, choosing the registration
 * call by Android version. AppContext.setContext must have run first, since the context is used
 * directly.
 */
package app.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 类名 ： ReceiverRegistrar
 * desc.广播注册器
 */
public class ReceiverRegistrar {
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * Android 13+ 兼容注册
     */
    public static void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU) the RECEIVER_NOT_EXPORTED flag keeps other apps from
            // delivering to this receiver; older versions use the two-argument call without flags.
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    public static void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiverCompat(receiver, filter);
    }
}
