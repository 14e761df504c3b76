/*
 * Supplies app-wide behavior for app type 2 in AppStrategyFactory: no phone-status permission, not
 * the China version, and the birthday feature on. Auth and the charge-guide icon are looked up per
 * orgId through StrategyFactory. One shared instance is served through a holder class.
 */
package com.ralredex.ebike.appstrategy;

import android.text.TextUtils;

import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.strategy.StrategyFactory;

public class AnywheelStrategy implements AppStrategy {

    /**
     * The holder's static field is created when the holder class is first used, which newInstance
     * triggers.
     */
    public static class AnywheelStrategyHolder {
        public static AnywheelStrategy instance = new AnywheelStrategy();

        public static AnywheelStrategy getInstance() {
            return instance;
        }
    }

    public static AnywheelStrategy newInstance() {
        return AnywheelStrategyHolder.getInstance();
    }

    public AnywheelStrategy() {

    }

    @Override
    public boolean isNeedPhoneStatusPermission() {
        return false;
    }

    @Override
    public boolean isChinaVersion() {
        return false;
    }

    @Override
    public String getAuth(String orgId) {
        // No orgId (a first start, before any region): this app type's own auth.
        return StrategyFactory.newInstance().getAppTypeByTag(TextUtils.isEmpty(orgId) ? AppTypeTag.AnywheelApp.getAuthName() : orgId).getAuth();
    }

    @Override
    public boolean haveBirthDayFeature() {
        return true;
    }

    @Override
    public int getGuideChargeIcon(String orgId) {
        // Unlike getAuth, this passes the orgId straight through, with no fallback for an empty
        // value.
        return StrategyFactory.newInstance().getAppTypeByTag(orgId).getGuideChargeIcon();
    }
}
