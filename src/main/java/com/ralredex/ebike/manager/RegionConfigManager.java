/*
 * Holds the app's region settings as one shared instance and answers each region question by
 * delegating to the current AppTypeStrategy. saveAppTypeTag picks the strategy from a region name
 * and stores the matching AppTypeTag through RegionHelp. Until a strategy is set, each accessor
 * returns its own fixed fallback, and these fallbacks differ from method to method. Callers can
 * test haveInitRegionConfig to tell a real region value from a fallback.
 */
package com.ralredex.ebike.manager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.helps.RegionHelp;
import com.ralredex.ebike.strategy.AnywheelAppTypeStrategy;
import com.ralredex.ebike.strategy.AppTypeStrategy;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.strategy.AtaYunAppTypeStrategy;
import com.ralredex.ebike.strategy.MalaysiaAppTypeStrategy;
import com.ralredex.ebike.strategy.ThailandAppTypeStrategy;
import com.ralredex.ebike.utils.L;

/**
 * 各个地区的配置
 */
public class RegionConfigManager {

    /**
     * Shared "no partner" value. getPartnerId returns -1 as a literal when no strategy is set, so
     * the two only agree while this constant stays -1.
     */
    public static final int DEFAULT_PARTNER_ID = -1;

    /**
     * Private, so the one instance held by SingletonHolder is the only one.
     */
    private RegionConfigManager() {

    }

    /**
     * The active region strategy, where null means no region has been chosen. It is public, so
     * code can replace it directly, but doing so does not update the tag that saveAppTypeTag
     * stores through RegionHelp.
     */
    public AppTypeStrategy strategy;

    /**
     * Lazy holder idiom: the JVM initialises this nested class, and so builds the instance, only
     * on the first getInstance call. Class initialisation runs once even when calls arrive at the
     * same time.
     */
    private static class SingletonHolder {
        private static final RegionConfigManager instance = new RegionConfigManager();
    }

    public static RegionConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each accessor below checks this first and uses its fallback when it returns false.
     */
    public boolean haveInitRegionConfig() {
        if (strategy == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取支付Method
     */
    public int paymentMethod() {
        if (haveInitRegionConfig()) {
            return strategy.getPayMethod();
        }
        // -1 stands for "no payment method" before a region is chosen.
        return -1;
    }

    /**
     * 余额券是否区分国家和地区
     */
    public boolean needDistinguishCoupons() {
        if (haveInitRegionConfig()) {
            return strategy.distinguishCoupons();
        }
        return false;
    }

    /**
     * 是否需要 Real Name Auth
     */
    public boolean isNeedRealNameAuth() {
        if (haveInitRegionConfig()) {
            return strategy.isNeedRealNameAuth();
        }
        return false;
    }

    /**
     * 获取货币符号
     */
    public String getMoneySymbol() {
        if (haveInitRegionConfig()) {
            return strategy.moneySymbol();
        }
        // Placeholder text shown in place of a currency symbol while no region is set.
        return "--";
    }

    /**
     * 获取货币单位
     */
    public String getMoneyCurrency() {
        if (haveInitRegionConfig()) {
            return strategy.moneyCurrency();
        }
        return "--";
    }

    public String getAuthName() {
        if (haveInitRegionConfig()) {
            return strategy.getAuthName();
        }
        return "";
    }

    /**
     * 获取区号
     */
    public String getAreaCode() {
        if (haveInitRegionConfig()) {
            return strategy.getAreaCode();
        }
        return "";
    }

    /**
     * 获取国家代码
     */
    public String getCountryCode() {
        if (haveInitRegionConfig()) {
            return strategy.getCountryCode();
        }
        // Unlike the other string accessors, this one falls back to a real country code, "SG",
        // rather than an empty value.
        return "SG";
    }

    /**
     * 获取显示手机号的键盘样式
     */
    public int getEditTextType() {
        if (haveInitRegionConfig()) {
            return strategy.editTextType();
        }
        return -1;
    }

    /**
     * 判断是否支持 Facebook 登录方式
     */
    public boolean facebookLoginFeature() {
        if (haveInitRegionConfig()) {
            return strategy.facebookLoginFeature();
        }
        return false;
    }

    /**
     * 判断是否支持 Google 登录方式
     */
    public boolean googleLoginFeature() {
        if (haveInitRegionConfig()) {
            return strategy.googleLoginFeature();
        }
        return false;
    }

    /**
     * 判断是否支持 PhoneNum 登录方式
     */
    public boolean phoneNumLoginFeature() {
        if (haveInitRegionConfig()) {
            return strategy.phoneNumLoginFeature();
        }
        // Phone-number login is the only login method enabled without a region, so a login screen
        // opened before initialisation still offers at least one way in.
        return true;
    }

    /**
     * 是否含有家庭组模块
     */
    public boolean getFamilyFeature() {
        if (haveInitRegionConfig()) {
            return strategy.familyFeature();
        }
        return false;
    }

    /**
     * 是否有联系我们功能
     */
    public boolean showContactUs() {
        if (haveInitRegionConfig()) {
            return strategy.showContactUs();
        }
        return false;
    }

    /**
     * 获取电单车的地图标记大图片
     */
    public int getBikeMarkerBigIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getBikeMarkerBigIcon();
        }
        // Without a region, a built-in drawable is returned so map markers can still be drawn.
        return R.drawable.content_mark_bike_icon_big;
    }

    /**
     * 获取电单车的地图标记小图片
     */
    public int getBikeMarkerSmallIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getBikeMarkerSmallIcon();
        }
        return R.drawable.content_mark_bike_icon_small;
    }

    /**
     * 获取滑板车的地图标记小图片
     */
    public int getScooterMarkerSmallIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getScooterMarkerSmallIcon();
        }
        return R.drawable.content_mark_scoot_icon_small;
    }

    /**
     * 获取 ebike Feature
     */
    public boolean getEBikeFeature() {
        if (haveInitRegionConfig()) {
            return strategy.eBikeFeature();
        }
        return false;
    }

    /**
     * 获取 Scooter Feature
     */
    public boolean getScooterFeature() {
        if (haveInitRegionConfig()) {
            return strategy.scooterFeature();
        }
        return false;
    }

    /**
     * 引导模式
     */
    public int getGuideType() {
        if (haveInitRegionConfig()) {
            return strategy.guideType();
        }
        // Guide type 1 is used when no region is set.
        return 1;
    }

    /**
     * 获取 Park Area 的小Icon
     */
    public int getParkMarkerSmallIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getParkMarkerSmallIcon();
        }
        return R.drawable.content_park_area_icon;
    }

    /**
     * 是否显示 Charge for Others 功能
     */
    public boolean chargeForOthersFeature() {
        if (haveInitRegionConfig()) {
            return strategy.chargeForOthersFeature();
        }
        return false;
    }

    /**
     * 是否显示 Ride Card 机制, 功能
     */
    public boolean scooterPassFeature() {
        if (haveInitRegionConfig()) {
            return strategy.scooterPassFeature();
        }
        return false;
    }

    public boolean bicyclePassFeature() {
        if (haveInitRegionConfig()) {
            return strategy.bicyclePassFeature();
        }
        return false;
    }

    /**
     * 获取 bicycle pass 详情图标
     */
    public int getBicyclePassOverViewIconOne() {
        if (haveInitRegionConfig()) {
            return strategy.bicyclePassOverViewIconOne();
        }
        // 0 is never a valid Android resource id, so callers can check for 0 to know there is no
        // icon to show. The same fallback is used by the seven icon accessors that follow.
        return 0;
    }

    public int getBicyclePassOverViewIconTwo() {
        if (haveInitRegionConfig()) {
            return strategy.bicyclePassOverViewIconTwo();
        }
        return 0;
    }

    public int getBicyclePassOverViewIconThree() {
        if (haveInitRegionConfig()) {
            return strategy.bicyclePassOverViewIconThree();
        }
        return 0;
    }

    public int getBicyclePassOverViewIconFour() {
        if (haveInitRegionConfig()) {
            return strategy.bicyclePassOverViewIconFour();
        }
        return 0;
    }

    /**
     * 获取 scooter pass 详情图标
     */
    public int getScooterPassOverViewIconOne() {
        if (haveInitRegionConfig()) {
            return strategy.scooterPassOverViewIconOne();
        }
        return 0;
    }

    public int getScooterPassOverViewIconTwo() {
        if (haveInitRegionConfig()) {
            return strategy.scooterPassOverViewIconTwo();
        }
        return 0;
    }

    public int getScooterPassOverViewIconThree() {
        if (haveInitRegionConfig()) {
            return strategy.scooterPassOverViewIconThree();
        }
        return 0;
    }

    public int getScooterPassOverViewIconFour() {
        if (haveInitRegionConfig()) {
            return strategy.scooterPassOverViewIconFour();
        }
        return 0;
    }

    /**
     * 获取 Partner Id
     */
    public int getPartnerId() {
        if (haveInitRegionConfig()) {
            return strategy.getPartnerId();
        }
        // Same value as DEFAULT_PARTNER_ID.
        return -1;
    }

    /**
     * 每张奖品券的费用
     */
    public double getRedeemRewardPrice() {
        if (haveInitRegionConfig()) {
            return strategy.getRedeemRewardPrice();
        }
        // The fallback price is 1 per reward coupon, so a cost computed before initialisation
        // counts one unit per coupon.
        return 1;
    }

    public int getRedeemRewardOneIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getRedeemRewardOneIcon();
        }
        // -1 means no icon here, unlike the bicycle and scooter pass icon accessors above, which
        // fall back to 0.
        return -1;
    }

    public int getRedeemRewardTwoIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getRedeemRewardTwoIcon();
        }
        return -1;
    }

    /**
     * Scan Device Tip Icon
     */
    public int getScanDeviceTipIcon() {
        if (haveInitRegionConfig()) {
            return strategy.getScanDeviceTipIcon();
        }
        return R.drawable.scan_qr_tip_icon_sg;
    }

    /**
     * 是否显示 feedBack title
     */
    public boolean showFeedBackTitle() {
        if (haveInitRegionConfig()) {
            return strategy.showFeedBackTitle();
        }
        return false;
    }

    /**
     * 根据名称设置地区配置并保存 AppTypeTag
     */
    public void saveAppTypeTag(String name) {

        // The incoming name is logged before matching, so a name that is about to be rejected
        // still shows up in the log.
        L.e("city", "db保存数据 ------------------> " + name);
        AppTypeTag tag;
        // Matching is exact and case-sensitive. For example, "Thailand" reaches the default branch
        // and throws. A null name makes the String switch throw a NullPointerException.
        switch (name) {
            case "atayun":
                tag = AppTypeTag.AtaYun;
                strategy = AtaYunAppTypeStrategy.newInstance();
                break;
            case "thailand":
                tag = AppTypeTag.Thailand;
                strategy = ThailandAppTypeStrategy.newInstance();
                break;
            case "malaysia":
                tag = AppTypeTag.Malaysia;
                strategy = MalaysiaAppTypeStrategy.newInstance();
                break;
            case "anywheel":
                tag = AppTypeTag.AnywheelApp;
                strategy = AnywheelAppTypeStrategy.newInstance();
                break;
            default:
                // An unknown name throws before strategy or storage is touched, so the previous
                // strategy and saved tag stay as they were.
                throw new IllegalArgumentException("no match " + name);
        }
        // Runs only after strategy has been assigned in the same case, so the saved tag and the
        // in-memory strategy always name the same region.
        RegionHelp.saveRegionConfigToLocal(tag);
    }
}
