/*
 * Keeps two flags persisted in PrefsStore, the in-parking flag and the reopen flag. Auto-unlock is
 * reported as allowed only when both are true. Each setter logs and writes one flag, and
 * canAutoUnlock reads both through PrefsStore on every call, so the state is shared by any
 * instance.
 */
package app.navigation;

import android.content.Context;

import app.util5.Logger;
import app.storage2.PrefsStore;

/**
 * 行程中再次开锁状态管理类
 */
public class ParkingUnlockManager {

    //region 单例创建

    public ParkingUnlockManager() {
    }

    public static class ParkingUnlockManagerHolder {
        public final static ParkingUnlockManager instance = new ParkingUnlockManager();

        public static ParkingUnlockManager getInstance() {
            return instance;
        }
    }

    public static ParkingUnlockManager getInstance() {
        return ParkingUnlockManagerHolder.getInstance();
    }

    //endregion

    public boolean canAutoUnlock(Context context) {

        // The boxed Boolean results are unboxed by the && in the return below.
        Boolean inParking = PrefsStore.getInstance().isInParking(context);
        Logger.logTagged("request", " ParkingUnlockManager 获取行程状态 ---------------------------------------> inParking：" + inParking);

        Boolean reOpen = PrefsStore.getInstance().isReOpen(context);
        Logger.logTagged("request", " ParkingUnlockManager 获取开锁页面 ---------------------------------------> reOpen：" + reOpen);

        return inParking && reOpen;
    }

    public void setUnlockAgain(Context context, boolean isUnlockAgain) {
        Logger.logTagged("request", " ParkingUnlockManager 记录行程状态 ---------------------------------------> isUnlockAgain：" + isUnlockAgain);
        // Writes the in-parking flag, the same flag that canAutoUnlock reads as inParking.
        PrefsStore.getInstance().setInParking(context, isUnlockAgain);
    }

    public void setReOpen(Context context, boolean isReOpen) {
        Logger.logTagged("request", " ParkingUnlockManager 记录开锁页面 ---------------------------------------> isReOpen：" + isReOpen);
        PrefsStore.getInstance().setReOpen(context, isReOpen);
    }

}
