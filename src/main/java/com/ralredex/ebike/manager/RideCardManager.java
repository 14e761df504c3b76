/*
 * Decides whether the user holds a valid bicycle or scooter ride card by comparing the cached pass
 * expiry with the current clock in epoch milliseconds.
 */
package com.ralredex.ebike.manager;

import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;

/**
 * ride card 相关manager
 */
public class RideCardManager {

    /**
     * 是否过期
     *
     * @param passExpire 过期时间
     * @return true 过期
     */
    public static boolean isPassExpired(long passExpire) {
        long time = System.currentTimeMillis();
        // An expiry of 0 or less means there is no pass. Otherwise the card stays valid up to and
        // including the expiry millisecond. For example, expiry 1000 with a current time of 1000
        // is valid, and a current time of 1001 is expired.
        return passExpire <= 0 || time > passExpire;
    }

    public static boolean haveBicycleRideCard() {
        long passExpire = UserInfoDepositCacheData.newInstance().getCacheBicyclePassExpire();
        return !isPassExpired(passExpire);
    }

    public static boolean haveScooterRideCard() {
        long passExpire = UserInfoDepositCacheData.newInstance().getCacheScooterPassExpire();
        return !isPassExpired(passExpire);
    }
}
