/*
 * Picks the operating region's authorization name for a detected country by comparing it with the
 * country code saved earlier. initAuthName is the entry point: it stores the callback in a shared
 * field, then runs a first-run check or a stored-region check. The clear flag given to
 * onRegionResolved is true only when a saved code exists and the current region differs from it.
 */
package app.region;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.callback2.RequestListener2;
import app.common.SessionCleaner;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.settings.RegionConfigHelper;
import app.util5.Logger;

import java.util.ArrayList;

/**
 * Shared as one instance through getInstance, so a later initAuthName replaces an earlier caller's
 * callback.
 */
public class RegionChecker {


    public RequestListener2 client;

    /**
     * Set by initAuthName and read by every check; each check skips notification while it is null.
     */
    public RegionCallback callback;

    //中国的别名
    public ArrayList<String> chinaAliases = new ArrayList<>();
    /**
     * Matching against this list is case-sensitive, so only these four spellings count as China;
     * "CHINA" does not.
     */
    public RegionChecker() {
        chinaAliases.clear();
        chinaAliases.add("CN");
        chinaAliases.add("China");
        chinaAliases.add("cn");
        chinaAliases.add("china");
    }

    public static class Holder {
        public static final RegionChecker instance = new RegionChecker();

        public static RegionChecker getInstance() {
            return  instance;
        }
    }

    public static RegionChecker getInstance() {
        return  Holder.getInstance();
    }

    /**
     * Drops the callback so a finished caller is no longer notified.
     */
    public void reset() {
        client = null;
        callback = null;
    }

    /**
     * 根据国家或者区域得到国家或者区域缩写
     * @param country 区域
     * @return 国家或者区域缩写
     */
    public final String getRegionCode (String country) {
        // Example: "singapore" gives "SG" and "Japan" gives "". A null country also gives "".
        if (chinaAliases.contains(country)) return "CN";
        else if ("Singapore".equalsIgnoreCase(country) || "SG".equalsIgnoreCase(country)) return "SG";
        else if ("Thailand".equalsIgnoreCase(country) || "TH".equalsIgnoreCase(country)) return "TH";
        else if ("Vietnam".equalsIgnoreCase(country) || "VN".equalsIgnoreCase(country)) return "VN";
        else return "";
    }

    /**
     * 国内区域所属新加坡
     * @param regionType 上次存储的区域编码
     */
    public final void notifySameRegionSg (String regionType) {
        Logger.logTagged("region", "区域检查 authName Second ----------> 上次国家编码："+regionType);
        // A China location resolves to the AnywheelApp name, and clear is false only if the saved
        // code was already SG.
        if ("SG".equals(regionType)) {
            if (null != callback) {
                callback.onRegionResolved(AppTypeTag.AnywheelApp.getAuthName(), false);
            }
        } else {
            if (null != callback) {
                callback.onRegionResolved(AppTypeTag.AnywheelApp.getAuthName(), true);
            }
        }

    }

    /**
     * 根据区域缩写构造运营区域
     * @param region 国家或地区缩写
     */
    public final void resolveCurrentRegion (String region) {
        // compareRegion reaches this only for a region that differs from the saved one, so each
        // match here reports clear as true.
        if ("SG".equalsIgnoreCase(region)) {
            //新加坡
            Logger.logTagged("region", "区域检查 authName Second ----------> 当前地理位置信息： 新加坡Singapore ");
            if (null != callback)
                callback.onRegionResolved(AppTypeTag.AnywheelApp.getAuthName(),true);
        } else if ("TH".equalsIgnoreCase(region)) {
            //泰国
            Logger.logTagged("region", "区域检查 authName Second ----------> 当前地理位置信息： 泰国 Thailand");
            if (null != callback)
                callback.onRegionResolved(AppTypeTag.Thailand.getAuthName(),true);
        } else if ("VN".equalsIgnoreCase(region)) {
            //越南
            Logger.logTagged("region", "区域检查 authName Second ----------> 当前地理位置信息： 越南 Vietnam");
            if (null != callback)
                callback.onRegionResolved(AppTypeTag.Vietnam.getAuthName(),true);
        } else {
            //未开放区域
            Logger.logTagged("region", "区域检查 authName Second ----------> 超出运营区");
            if (null != callback)
                callback.onOutOfRange();
        }
    }


    public void initAuthName (Activity activity, String region, RegionCallback callback) {
        // With no activity nothing happens, and the callback field keeps its previous value.
        if (null == activity) return;
        Logger.logTagged("region", "区域检查 authName ----------> initAuthName");
        this.callback = callback;
        if (TextUtils.isEmpty(region)) {
            if (null != callback) callback.onRegionEmpty();
        } else {
            Logger.logTagged("region", "区域检查 authName ----------> 当前检测的区域："+region);
            // This reads the saved country code; the saved auth name is read separately, and only
            // when the regions match.
            String authName = RegionConfigHelper.getCountryCode();
            Logger.logTagged("region", "区域检查 authName ----------> 获取上一次保存的区域："+authName);
            if (TextUtils.isEmpty(authName)) {
                Logger.logTagged("region", "区域检查 authName First ----------> 之前未存储过区域");
                // With no saved code, session data is cleared before the first-run check.
                SessionCleaner.clearSession(activity);

                //第一次进入判断返回的地理位置信息是否在运营区域内
                checkFirstRegion(region);
            } else {
                Logger.logTagged("region", "区域检查 authName Second----------> 之前存储过区域");
                checkStoredRegion (activity, authName, region);
            }
        }
    }

    //判断之前存储的区域与当前区域
    public final void checkStoredRegion (Context context, String authName, String region) {
        //上一次存进来的国家
        String storedRegionCode = getRegionCode(authName);
        //判断当前国家是否与上一次存进来的国家相同
        if (region.equalsIgnoreCase(storedRegionCode)
                || ("CN".equals(storedRegionCode) && chinaAliases.contains(region))) {
            //国家相同
            Logger.logTagged("region", "区域检查 authName Second ----------> 区域相同");
            // A match is the saved code equal to region ignoring case, or a saved CN with a China
            // alias. Example: saved "Thailand" maps to "TH", so "th" matches. A saved value that
            // getRegionCode does not know maps to "", so any non-empty region differs.
            if (null != callback)
                callback.onRegionResolved(RegionConfigHelper.getAuthName(), false);
        } else {
            // A matching code, or any China alias against stored "CN", counts as the same region
            // and does not land here.
            Logger.logTagged("region", "区域检查 authName Second ----------> 区域不同");
            //国家不相同
            compareRegion(storedRegionCode, region);
        }
    }

    //第一次进入，空白状态下检查传进来的区域是否是运营区域
    public final void checkFirstRegion(String region) {
        // With nothing saved, clear is false in every branch, and China shares the AnywheelApp
        // name with SG.
        if (chinaAliases.contains(region) || "SG".equalsIgnoreCase(region)) {
            //新加坡
            Logger.logTagged("region", "区域检查 authName First ----------> 当前地理位置信息："+ region);
            if (null != callback)
                callback.onRegionResolved(AppTypeTag.AnywheelApp.getAuthName(), false);
        } else if ("TH".equalsIgnoreCase(region)) {
            //泰国
            Logger.logTagged("region", "区域检查 authName First ----------> 当前地理位置信息： 泰国 Thailand");
            if (null != callback)
                callback.onRegionResolved(AppTypeTag.Thailand.getAuthName(), false);
        } else if ("VN".equalsIgnoreCase(region)) {
            //越南
            Logger.logTagged("region", "区域检查 authName First ----------> 当前地理位置信息： 泰国 Vietnam");
            if (null != callback)
                callback.onRegionResolved(AppTypeTag.Vietnam.getAuthName(), false);
        } else {
            Logger.logTagged("region", "区域检查 authName First ----------> 超出运营范围:"+ region);
            if (null != callback)
                callback.onOutOfRange();
        }
    }

    //不同区域的比较
    public final void compareRegion (String storedRegion, String currentRegion) {
        // Example: saved "Singapore" and current "cn" differ as codes, but "cn" is a China alias,
        // so notifySameRegionSg("SG") reports clear false. Saved TH with current "VN" reports the
        // Vietnam name with clear true.
        if (chinaAliases.contains(currentRegion)) {
            //当前区域是国内，则默认区域为新加坡，判断上一次区域是否为新加坡
            notifySameRegionSg(storedRegion);
        } else {
            resolveCurrentRegion(currentRegion);
        }
    }
}
