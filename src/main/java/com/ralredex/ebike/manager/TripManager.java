/*
 * Reports riding only when the cached ride status is exactly 0. A null or any other status counts
 * as not riding.
 */
package com.ralredex.ebike.manager;

import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;

public class TripManager {

    /**
     * 是否正在 骑行中
     */
    public static boolean isRiding (){
        Integer status = UserInfoDepositCacheData.newInstance().getRideStatus();
        // The null check comes before the comparison because comparing a null Integer with 0 would
        // unbox it and throw a NullPointerException.
        if (status != null && status == 0){
            return true;
        }
        return false;
    }

}
