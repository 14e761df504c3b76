package ble.scan;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.ble.crypto.BleLockCallback;
import app.storage2.LockCache;
import app.util5.PermissionHelper;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import lock.ble.BleLockController;

/**
 * The screens' way to the Bluetooth lock: one instance that sets up the Bluetooth library and
 * hands each operation to the connector of the saved lock's device type.
 */
public class BleManager {

    public static volatile BleManager instance;

    public static BleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager(context);
                }
            }
        }
        return instance;
    }

    public BleManager(Context context) {
        com.ralredex.blelib.fastble.BleManager fastBle = com.ralredex.blelib.fastble.BleManager.getInstance();
        fastBle.init((android.app.Application) context.getApplicationContext());
        // Writes go out in 20-byte frames; a connect gives up after 15 s, another operation after 5 s.
        fastBle.enableLog(false)
                .setSplitWriteNum(20)
                .setConnectOverTime(15000L)
                .setOperateTimeout(5000);
    }

    /**
     * The connector for a lock device type. Every device type here speaks the lock protocol of
     * BleLockController.
     */
    public BleConnectable getConnector(int deviceType) {
        return BleLockController.getInstance();
    }

    public BleConnectable getConnector(Context context) {
        return getConnector(LockCache.getInstance().getDeviceType(context));
    }

    public boolean isBluetoothEnabled() {
        return com.ralredex.blelib.fastble.BleManager.getInstance().isBlueEnable();
    }

    public boolean hasBlePermission(Activity activity) {
        return PermissionHelper.Companion.hasBluetoothPermissions(activity);
    }

    /**
     * True while the lock that the controller holds is connected.
     */
    public boolean isConnected() {
        BleLockController controller = BleLockController.getInstance();
        return controller.getBleDevice() != null
                && com.ralredex.blelib.fastble.BleManager.getInstance().isConnected(controller.getBleDevice());
    }

    public boolean isConnected(Context context) {
        return isConnected();
    }

    public void connect(FragmentActivity activity, int deviceType, BleLockCallback callback) {
        getConnector(deviceType).connect(activity, callback);
    }

    public void startUnlock(FragmentActivity activity, BleLockCallback callback) {
        getConnector(activity).onReconnect(activity, callback);
    }

    public void beginScan(FragmentActivity activity, BleLockCallback callback) {
        getConnector(activity).onReconnect(activity, callback);
    }

    public void requestLock(Activity activity, BleLockCallback callback) {
        getConnector(activity).requestLock(activity, callback);
    }

    public void stopOperation(FragmentActivity activity, BleLockCallback callback) {
        getConnector(activity).onBind(activity, callback);
    }

    public void sendCommand(Context context, BleCmdInfo cmdInfo) {
        getConnector(context).sendCmd(cmdInfo);
    }

    public void disconnect(Context context) {
        getConnector(context).reset();
    }

    /**
     * Ends the session when a screen lets go of Bluetooth.
     */
    public void release(Context context) {
        getConnector(context).reset();
    }
}
