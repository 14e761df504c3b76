package ble.scan;

import android.app.Application;
import android.content.Context;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.state.BluetoothHelps;
import com.ralredex.blelib.state.listener.BluetoothStateListener;

/**
 * Watches the phone's Bluetooth adapter for one screen or session and reports to one AuthCallback.
 */
public class BleAuthHelper implements BluetoothStateListener {

    public final Application application;
    public AuthCallback callback;

    public BleAuthHelper(Application application) {
        this.application = application;
        BleManager.getInstance().init(application);
    }

    /**
     * Reports the present state at once (or that there is no Bluetooth LE), then every change
     * until unregister.
     */
    public void register(Context context, AuthCallback callback) {
        this.callback = callback;
        if (!BleManager.getInstance().isSupportBle()) {
            if (callback != null) {
                callback.onUnavailable();
            }
            return;
        }
        BluetoothHelps.getInstance(context == null ? application : context).registerBluetoothStateListener(this);
        if (callback != null) {
            callback.onStatusChanged(BleManager.getInstance().isBlueEnable());
        }
    }

    public void unregister(Context context) {
        BluetoothHelps.getInstance(context == null ? application : context).unregisterBluetoothStateListener(this);
        callback = null;
    }

    @Override
    public void onBluetoothStateChanged(boolean enabled) {
        if (callback != null) {
            callback.onEnableChanged(enabled);
        }
    }
}
