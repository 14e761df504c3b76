/*
 * Keeps two boolean flags in DataCacheManager that decide whether the parking-area check must run
 * again before an unlock. One flag is set from the trip status and the other from the scan-to-ride
 * page. isParkingUnlock is true only when both are true, so either writer can switch the check off
 * by storing false.
 */
package com.ralredex.ebike.global;

import android.content.Context;

import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;

/**
 * 扫码进入页面 标识位 管理类
 * 停车区内再次开锁校验标记位。
 */
public class ParkingUnlockManager {

    public ParkingUnlockManager(){ }

    public static class SingletonHolder{
        public static final ParkingUnlockManager INSTANCE = new ParkingUnlockManager();
    }

    public static ParkingUnlockManager getInstance(){
        return SingletonHolder.INSTANCE;
    }




    /**
     *  true 是临时停车后需要继续停车区 检测的。
     *  false 是不需要的。 行程结束了或则用户已经手动开锁了。
     */
    public boolean isParkingUnlock(Context context){

        Boolean inParking = DataCacheManager.getInstance().getInParkingFlag(context);

        L.e("request"," ParkingUnlockManager 获取行程状态 ---------------------------------------> inParking："+inParking);

        Boolean reOpen = DataCacheManager.getInstance().getInParkingClickUnlock(context);

        L.e("request"," ParkingUnlockManager 获取开锁页面 ---------------------------------------> reOpen："+reOpen);

        // Example: trip flag true with page flag false gives false; only true with true gives
        // true.
        return inParking&&reOpen;

    }

    /**
     * 在扫码骑车页面记录 是否重新开锁 再次检测
     * @param isReOpen  false  设置不需要检测
     *                  true   设置需要检测
     */
    public void recordScanUnlockPosition(Context context,boolean isReOpen){
        L.e("request"," ParkingUnlockManager 记录开锁页面 ---------------------------------------> isReOpen："+isReOpen);
        // Writes the flag that isParkingUnlock reads second.
        DataCacheManager.getInstance().putInParkingClickUnlock(context,isReOpen);

    }

    /**
     * 根据行程状态决定是否需要显示扫码骑车开锁页面
     * @param isUnlockAgain
     */
    public void recordParkingReOpenByTripStatus(Context context,boolean isUnlockAgain){
        L.e("request"," ParkingUnlockManager 记录行程状态 ---------------------------------------> isUnlockAgain："+isUnlockAgain);

        // Writes the flag that isParkingUnlock reads first.
        DataCacheManager.getInstance().putInParkingFlag(context,isUnlockAgain);

    }

}
