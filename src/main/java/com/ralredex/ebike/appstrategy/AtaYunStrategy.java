/*
 * App-wide behavior for app type 3: phone-status permission is needed, it is the China version,
 * and there is no birthday feature. Auth and the charge-guide icon come from StrategyFactory's
 * entry for the orgId. Its one shared instance comes from the holder class.
 */
package com.ralredex.ebike.appstrategy;

import com.ralredex.ebike.strategy.StrategyFactory;

public class AtaYunStrategy implements AppStrategy {
    public static class AtaYunStrategyHolder {
        public static AtaYunStrategy instance = new AtaYunStrategy();

        public static AtaYunStrategy getInstance() {
            return instance;
        }
    }

    public static AtaYunStrategy newInstance() {
        return AtaYunStrategyHolder.getInstance();
    }

    public AtaYunStrategy() {

    }

    @Override
    public boolean isNeedPhoneStatusPermission() {
        return true;
    }

    @Override
    public boolean isChinaVersion() {
        return true;
    }

    @Override
    public String getAuth(String orgId) {
        // The orgId goes straight to the lookup, with none of the empty-value default that
        // AnywheelStrategy applies.
        return StrategyFactory.newInstance().getAppTypeByTag(orgId).getAuth();
    }

    @Override
    public boolean haveBirthDayFeature() {
        return false;
    }

    @Override
    public int getGuideChargeIcon(String orgId) {
        return StrategyFactory.newInstance().getAppTypeByTag(orgId).getGuideChargeIcon();
    }
}
