/*
 * Holds the region settings in force for the app and answers feature flags, amounts, strings and
 * drawable ids from them. The shared instance starts with a null config. setRegion picks one of
 * five Kotlin companion singletons and stores the matching AppTypeTag through RegionConfigHelper.
 * Until that call, every accessor returns a fixed fallback: false, -1, 0, 1, "SG", "--", an empty
 * string, or a bundled drawable. PayWayProvider2 reads getBeginTime from this object to choose
 * which region's payment list to build.
 */
package app.common;

import com.ralredex.ebike.R;

import app.config2.SingaporeConfig;
import app.config2.ChinaConfig;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.config2.MalaysiaConfig;
import app.config2.RegionConfig;
import app.config2.ThailandConfig;
import app.config2.VietnamConfig;
import app.settings.RegionConfigHelper;
import app.util5.Logger;

public class CityConfig {

    /**
     * The holder creates the one shared instance when it is first loaded. The static field further
     * down reads it as soon as CityConfig itself is initialised, so getInstance() and
     * CityConfig.instance always give the same object.
     */
    public static class CityConfigHolder {
        public static final CityConfig instance = new CityConfig();

        public static CityConfig getInstance() {
            return instance;
        }
    }
    /**
     * This is null until setRegion assigns it. It is public, so code elsewhere can also replace it
     * or clear it, and each accessor checks it again on every call.
     */
    public RegionConfig config;

    /**
     * Because the constructor is public, a separately built instance does not share the
     * singleton's config; it starts with null and answers only fallbacks.
     */
    public CityConfig() {

    }

    /** The same singleton, as Kotlin callers read it (CityConfig.instance). */
    public static final CityConfig instance = CityConfigHolder.instance;

    /**
     * Callers can reach the holder's object through this method or through the static instance
     * field; both give the same result.
     */
    public static CityConfig getInstance() {
        return CityConfigHolder.getInstance();
    }

    /**
     * Every accessor below branches on this check, so none of them throws while no region is set.
     */
    public boolean hasConfig() {
        return this.config != null;
    }

    /**
     * This returns the region's isNightModeEnabled value. Like every boolean accessor in this
     * class, it reports false until setRegion has run.
     */
    public boolean isDiscountEnabled() {
        return hasConfig() ? config.isNightModeEnabled() : false;
    }

    public boolean isOptionEnabled() {
        return hasConfig() ? config.isOnlinePaymentEnabled() : false;
    }

    public boolean isTripSupported() {
        return hasConfig() ? config.isShareEnabled() : false;
    }

    public boolean isCouponEnabled() {
        return hasConfig() ? config.isCouponSupported() : false;
    }

    public boolean isPrepaidEnabled() {
        return hasConfig() ? config.isCouponEnabled() : false;
    }

    public boolean isPayNowEnabled() {
        return hasConfig() ? config.isBillingEnabled() : false;
    }

    public boolean isGooglePayEnabled() {
        return hasConfig() ? config.isRefundEnabled() : false;
    }

    public boolean isLockEnabled() {
        return hasConfig() ? config.isTicketEnabled() : false;
    }
    public boolean isFeatureLEnabled() {
        return hasConfig() ? config.isVoucherEnabled() : false;
    }
    public boolean isReturnEnabled() {
        return hasConfig() ? config.isAutoRenewEnabled() : false;
    }

    public boolean isFenceTipShown() {
        return hasConfig() ? config.fenceKmlClickShowTip() : false;
    }

    /**
     * This returns the region's parent id, or -1 when no region is set. getCurrentCountryId and
     * PayWayProvider2.getPayWays both rely on this value.
     */
    public int getBeginTime() {
        return hasConfig() ? config.getParentId() : -1;
    }

    /** The partner id of the region in force: the value callers compare with Country's parintId. */
    public int getCurrentCountryId() {
        // Delegating keeps both methods on the same value, including the -1 fallback.
        return getBeginTime();
    }

    public String getCountryCode() {
        // With no region set, the country code falls back to "SG" rather than to an empty value.
        return hasConfig() ? config.getCountryCode() : "SG";
    }

    public int getRegionType() {
        // This returns the region's display precision, with a fallback of 1.
        return hasConfig() ? config.getDisplayPrecision() : 1;
    }

    public double getDepositAmount() {
        // This and the three double accessors below return 0 when no region is set.
        return hasConfig() ? config.getMinimumCharge() : 0;
    }
    public double getServiceFee() {
        return hasConfig() ? config.getMaxDeposit() : 0;
    }
    public double getMaxFee() {
        return hasConfig() ? config.getMaxAmount() : 0;
    }
    public double getMinRideDistance() {
        return hasConfig() ? config.getRatePerUnit() : 0;
    }


    /**
     * The tier count and pricing mode fall back to -1, the same sentinel getBeginTime uses.
     */
    public int getMaxParkingCount() {
        return hasConfig() ? config.getTierCount() : -1;
    }
    public int getParkingId() {
        return hasConfig() ? config.getPricingMode() : -1;
    }
    /**
     * The currency and the monetary symbol fall back to "--"; the string accessors on the lines
     * below fall back to an empty string instead.
     */
    public String getAppVersion() {return hasConfig() ? config.getCurrency() : "--";}
    public String getSupportPhone() { return hasConfig() ? config.getMonetarySymbol() : "--";}

    public boolean isLimitedArea() {return hasConfig() ? config.isInvoiceEnabled() : false;}
    public String getServiceName() {return hasConfig() ? config.getSupportEmail() : "";}
    public String getRegionName() { return hasConfig() ? config.getPartnershipEmail() : "";}
    public String getPhoneNumber() { return hasConfig() ? config.getAuthName() : "";}
    public String getHelpUrl() { return hasConfig() ? config.getPhoneCountryPrefix() : "";}

    public int getParkingBottomIcon() {
        // Each icon accessor returns an R.drawable id, either from the region or from the bundled
        // resource named here, so callers always receive a usable resource id.
        return hasConfig() ? config.parkingBottomTipIcon() : R.drawable.parking_bottom_tip_icon_sg;
    }
    public int getEnterIdTipIcon() {
        return hasConfig() ? config.enterIdParkAreaTipIcon() : R.drawable.enter_id_park_area_icon_tip_sg;
    }
    public int getBikeIconSmall() {
        return hasConfig() ? config.bikeIconSmall() : R.drawable.content_mark_bike_icon_small;
    }
    public int getScootMarkIcon() {
        return hasConfig() ? config.scootIconSmall() : R.drawable.content_mark_scoot_icon_small;
    }
    public int getBikeIconBig() {
        return hasConfig() ? config.bikeIconBig() : R.drawable.content_mark_bike_icon_big;
    }
    public int getSuperPassIcon() {
        return hasConfig() ? config.passBuyTipIcon() : R.drawable.riding_super_pass_buy_tip_icon_sg;
    }
    public int getScanQrIcon() {
        return hasConfig() ? config.scanQrTipIcon() : R.drawable.scan_qr_tip_icon_sg;
    }
    public int getParkAreaIcon() {
        return hasConfig() ? config.parkAreaIcon() : R.drawable.content_park_area_icon;
    }

    /**
     * This method logs the key, replaces config with the matching region singleton, and then
     * persists the matching AppTypeTag. The order matters: config is already switched before
     * saving, so if the save throws, the in-memory region has still changed.
     */
    public void setRegion(String station) {
        Logger.logTagged("city","db保存数据 ------------------> "  + station);
        AppTypeTag country;
        // A null station makes the string switch throw NullPointerException before anything is
        // assigned.
        switch (station) {
            case "atayun" -> {
                config = ChinaConfig.Companion.getInstance();
                country = AppTypeTag.AtaYun;
            }
            case "thailand" -> {
                config = ThailandConfig.Companion.getInstance();
                country = AppTypeTag.Thailand;
            }
            case "malaysia" -> {
                config = MalaysiaConfig.Companion.getInstance();
                country = AppTypeTag.Malaysia;
            }
            case "vietnam" -> {
                config = VietnamConfig.Companion.getInstance();
                country = AppTypeTag.Vietnam;
            }
            case "anywheel" -> {
                config = SingaporeConfig.Companion.getInstance();
                country = AppTypeTag.AnywheelApp;
            }
            // An unknown key throws here, which leaves the previous config in place and saves
            // nothing.
            default -> throw new IllegalArgumentException("no match " + station);
        }
        // 存储时
        RegionConfigHelper.saveRegionConfig(country);
    }
}
