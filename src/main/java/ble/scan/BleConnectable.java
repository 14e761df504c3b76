package ble.scan;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.ble.crypto.BleLockCallback;
import com.ralredex.ebike.bean.data.BleCmdInfo;

/**
 * The lock operations that BleManager hands to a lock's connector.
 */
public interface BleConnectable {

    /** Scans for the saved lock, connects and opens a session with it. */
    void connect(FragmentActivity activity, BleLockCallback callback);

    /** Drops the session and connects again from a fresh scan. */
    void onReconnect(FragmentActivity activity, BleLockCallback callback);

    /** Ends the session and disconnects. */
    void reset();

    /** Reads the lock state over the open session and unlocks from there. */
    void recheckLock(Activity activity, BleLockCallback callback);

    /** Sends the lock command over the open session. */
    void requestLock(Activity activity, BleLockCallback callback);

    /** Sends the unlock command that the server gave for this lock. */
    void sendCmd(BleCmdInfo cmdInfo);

    /** Sends the stop command over the open session. */
    void onBind(Activity activity, BleLockCallback callback);
}
