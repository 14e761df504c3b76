package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util5.Logger;
import network.AppInfo;

/**
 * 各渠道市场相关工具类
 * */
public class MarketHelper {

    /**
     * 获取渠道类型
     * */
    public static int getChannelType() {
        // The channel is fixed, so callers always resolve the Play Store package and URL.
        Logger.logTagged("request_flavors", "渠道类型 -----> 1");
        return 1;
    }

    /**
     * 根据渠道类型，获取市场包名
     * */
    public static String getMarketPackage(int channelType) {

        Logger.logTagged("request_flavors", "渠道类型 ------------------------" + channelType);

        // Channels 1 to 5 map to store packages; any other number returns "", which callers treat
        // as no store.
        if(1 == channelType){ //谷歌市场
            return "com.android.vending";
        }else if(2 == channelType){ //华为市场
            return "com.huawei.appmarket";
        }else if(3 == channelType){ //应用宝市场
            return "com.tencent.android.qqdownloader";
        }else if(4 == channelType){ //小米市场
            return "com.xiaomi.market";
        }else if(5 == channelType){ //OPPO市场
            return "com.oppo.market";
        }
        return "";
    }

    /**
     * 根据渠道类型，获取市场url
     * */
    public static String getMarketUrl(int channelType, String packageName) {

        Logger.logTagged("request_flavors", "渠道类型 ------------------------" + channelType);

        // Only channels 1, 2 and 4 have a web URL; channels 3 and 5 return "" like unknown ones.
        // Channel 2 returns a fixed URL that does not include packageName.
        if(1 == channelType){ //谷歌市场
            return "https://play.google.com/store/apps/details?id=" + packageName;

        }else if(2 == channelType){ //华为市场
            return "https://appgallery.huawei.com/#/app/YOUR_APP_ID";

        }else if(4 == channelType){ //小米市场
            return "https://app.mi.com/details?id=" + packageName;
        }
        return "";
    }

    /**
     * 应用跳转到指定应用市场
     */
    public static void openUriInMarket(Activity activity, Uri uri) {

        // A null activity or uri makes the call do nothing.
        if(activity == null || uri == null) return;

        int channelType = MarketHelper.getChannelType();

        String marketPackage = MarketHelper.getMarketPackage(channelType);

        //市场是否安装
        boolean marketInstalled = false;

        if(!TextUtils.isEmpty(marketPackage)){
            marketInstalled = AppInfo.isPackageInstalled(marketPackage, activity);
        }

        // Without a mapped and installed store the call returns silently; this method has no web
        // or generic fallback.
        if(TextUtils.isEmpty(marketPackage) || !marketInstalled){
            return;
        }

        try {
            //通过指定的应用市场打开链接
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage restricts the intent to that store, so no chooser or other app handles
            // the uri.
            marketIntent.setPackage(marketPackage);
            // 设置FLAG_ACTIVITY_NEW_TASK标志，以便在新的任务中启动应用商店
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        } catch (Exception e) {
            // Catches launch failures, such as ActivityNotFoundException when the store cannot
            // handle the uri.
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * 应用跳转到应用市场
     */
    public static void openAppInMarket(Activity activity) {

        if(activity == null) return;

        int channelType = MarketHelper.getChannelType();
        String packageName =  AppInfo.getPackageName(activity);

        Logger.logTagged("request_flavors", "当前 app 包名:" + packageName);

        String marketPackage = MarketHelper.getMarketPackage(channelType);
        Logger.logTagged("request_flavors", "市场包名 ------------------------" + marketPackage);

        String marketUrl = MarketHelper.getMarketUrl(channelType, packageName);
        Logger.logTagged("request_flavors", "网址 ------------------------" + marketUrl);

        try {

            //市场是否安装
            boolean marketInstalled = false;

            if(!TextUtils.isEmpty(marketPackage)){

                marketInstalled = AppInfo.isPackageInstalled(marketPackage, activity);
                Logger.logTagged("request_flavors", "市场是否安装 ------------------------" + marketInstalled);

                //如果市场已安装的话
                if(marketInstalled){
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setPackage(marketPackage);
                    // 设置FLAG_ACTIVITY_NEW_TASK标志，以便在新的任务中启动应用商店
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(goToMarket);
                }else{

                    //存在网址，则跳转到指定的应用市场网页
                    if(!TextUtils.isEmpty(marketUrl)){

                        Uri uri = Uri.parse(marketUrl);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // 设置FLAG_ACTIVITY_NEW_TASK标志，以便在新的任务中启动应用商店
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(goToMarket);

                    }else{

                        //应用商店不存在，则跳转到应用市场
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // 设置FLAG_ACTIVITY_NEW_TASK标志，以便在新的任务中启动应用商店
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(marketIntent);

                    }
                }
            }else{

                //如果连market包名都没有的话
                //不存在包名，则跳转到指定的应用市场网页
                if(!TextUtils.isEmpty(marketUrl)){

                    Uri uri = Uri.parse(marketUrl);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // 设置FLAG_ACTIVITY_NEW_TASK标志，以便在新的任务中启动应用商店
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(goToMarket);

                }else{

                    //应用商店不存在，则跳转到应用市场
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // 设置FLAG_ACTIVITY_NEW_TASK标志，以便在新的任务中启动应用商店
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(marketIntent);

                }
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

}
