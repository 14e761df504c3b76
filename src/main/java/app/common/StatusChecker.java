/*
 * Returns true only when the cached selected coupon id is exactly 0; a null id gives false.
 */
package app.common;

import config2.UserInfoCache;

public class StatusChecker {
    /**
     * 状态值存在且为 0 时返回 true
     */
    public static boolean isStatusDefault(){
        Integer s = UserInfoCache.getInstance().getSelectedCouponId();
        if(s!=null && s==0)
            return true;
        else
            return  false;
    }
}
