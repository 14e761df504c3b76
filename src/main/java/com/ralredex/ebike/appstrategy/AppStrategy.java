package com.ralredex.ebike.appstrategy;

/**
 * Feature switches that differ per app build. AppStrategyFactory chooses an implementation by app
 * type.
 */
public interface AppStrategy {
    /**
     * 是否需要电话状态权限
     */
    boolean isNeedPhoneStatusPermission();

    /**
     * 是否是china版
     */
    boolean isChinaVersion();

    /**
     * 根据orgId 获取对应的auth
     *
     * @param orgId 用户身份
     */
    String getAuth(String orgId);

    /**
     * 是否需要设置birthday
     */
    boolean haveBirthDayFeature();

    /**
     * "guide in charging" icon
     */
    int getGuideChargeIcon(String orgId);

}
