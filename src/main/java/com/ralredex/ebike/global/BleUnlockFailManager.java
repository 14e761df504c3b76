/*
 * Keeps a running count of failed Bluetooth unlocks. The count lives in DataCacheManager rather
 * than in this object, so every instance reads and writes the same value. It rises by one for each
 * recorded failure and drops to zero whenever a ride is in progress or a caller clears it.
 */
package com.ralredex.ebike.global;

import android.content.Context;

import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;

/**
 * 记录开锁失败
 */
public class BleUnlockFailManager {



    public BleUnlockFailManager(){

    }

    public static class SingletonHolder{
        public static final BleUnlockFailManager INSTANCE = new BleUnlockFailManager();
    }

    public static BleUnlockFailManager getInstance(){
        return BleUnlockFailManager.SingletonHolder.INSTANCE;
    }

    /**
     * 清除开锁失败标记
     * @param context
     */
    public void clearUnlockFailCount(Context context){
        DataCacheManager.getInstance().putBleUnlockFailCount(context,0);
    }

    public int getBleUnlockFailCount(Context context){
        // A null context yields 0, the same answer as no failures.
        if(context==null){
            return 0;
        }
        return DataCacheManager.getInstance().getBleUnlockFailCount(context);
    }

    /**
     * 骑行中则清零该计数，否则计数加一。
     * @param context
     */
    public void putBleUnlockFailCount(Context context){
        if(context==null){
            return;
        }
        if(LastTripInfoCache.getInstance().isRideStatus(context)){
            clearUnlockFailCount(context);
            return;
        }
        // Example: with a stored count of 2 and no ride in progress, this writes 3; with a ride in
        // progress, the branch above writes 0 instead.
        int count = DataCacheManager.getInstance().getBleUnlockFailCount(context);
        count++;
        DataCacheManager.getInstance().putBleUnlockFailCount(context,count);
    }

}
