/*
 * Holds one app-wide instance that forwards the adapter's on and off broadcasts to its listeners.
 * The system receiver is registered when the first listener arrives and unregistered when the last
 * leaves. Both steps are synchronized with the list changes, so the receiver is registered once at
 * most.
 */
package com.ralredex.blelib.state;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralredex.blelib.state.listener.BluetoothStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when Bluetooth is switched on or off. The system receiver is registered while at
 * least one listener is present.
 */
public class BluetoothHelps {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile BluetoothHelps instance;

    public static BluetoothHelps getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothHelps.class) {
                if (instance == null) {
                    // The application context is kept, so the lasting instance holds no activity.
                    instance = new BluetoothHelps(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final Context context;
    /**
     * A copy-on-write list, so the receiver can iterate while listeners are added or removed.
     */
    public final List<BluetoothStateListener> listeners = new CopyOnWriteArrayList<>();
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives ERROR, which is neither on nor off and is ignored below.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // The turning states are skipped: only the settled on and off states are reported.
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                for (BluetoothStateListener listener : listeners) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };

    private BluetoothHelps(Context context) {
        this.context = context;
    }

    /**
     * Null and duplicate listeners are ignored, so the list size tracks real listeners and the
     * receiver's registration state.
     */
    public synchronized void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        if (listeners.isEmpty()) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        listeners.add(listener);
    }

    /**
     * A listener that was never added leaves everything unchanged; the receiver goes only when the
     * removal empties the list.
     */
    public synchronized void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
