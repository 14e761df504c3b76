/*
 * Sends the user to an app store page picked by a channel number. getChannelType supplies the
 * channel, getMarketNameByChannel maps it to a store's package name, and getMarketWebByChannel
 * maps it to a store web address. goToMarket and goMarketApp build VIEW intents from these,
 * preferring the installed store app, and they log rather than throw any launch failure. Because
 * getChannelType returns 1 every time, both navigation methods follow the channel 1 mapping.
 */
package com.ralredex.ebike.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralredex.ebike.network.okhttp.AddHeadUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.utils.LogUtil;

/**
 * 渠道类，根据渠道跳转应用市场
 */
public class ProductFlavorsManager {

    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    public static final String HUA_WEI_PACKAGE_NAME ="com.huawei.appmarket";

    public static final String TENCENT_YYB = "com.tencent.android.qqdownloader";

    public static final String XIAOMI= "com.xiaomi.market";

    public static final String OPPO="com.oppo.market";


    public static final String GOOGLE_PLAY_MARKET_WEB = "https://play.google.com/store/apps/details?id=";

    public static  final String HUA_WEI_MARKET_WEB = "https://appgallery.huawei.com/#/app/YOUR_APP_ID";

    public static  final String XIAOMI_MARKET_WEB = "https://app.mi.com/details?id=";

    /**
     * 用于处理跳转对比，返回需要跳转的地址
     * @param channelEn
     * @param packageName
     * @return
     */
    public static String getMarketWebByChannel(int channelEn,String packageName){
        // Channels 1 and 4 append the package name to the base address, and channel 2 uses its
        // address unchanged. Any other channel gets an empty string, including 3 and 5, which do
        // have a store package.
        String marketWeb = "";
        L.e("request_flavors","渠道类型 ------------------------"+channelEn);
        if(1 == channelEn){
            //google市场
            marketWeb = GOOGLE_PLAY_MARKET_WEB+packageName;
        }else if(2 == channelEn){
            //华为
            marketWeb = HUA_WEI_MARKET_WEB;

        }else if(4 == channelEn){
            //小米
            marketWeb = XIAOMI_MARKET_WEB+packageName;
        }
        return marketWeb;
    }

    /**
     * 根据渠道返回应用市场包名，未知渠道返回空字符串
     * @param channelEn
     * @return
     */
    public static String getMarketNameByChannel(int channelEn){
        String marketPackageName = "";
        L.e("request_flavors","渠道类型 ------------------------"+channelEn);
        if(1 == channelEn){
            //google市场
            marketPackageName = GOOGLE_PLAY_PACKAGE_NAME;
        }else if (2==channelEn){
            //华为市场
            marketPackageName = HUA_WEI_PACKAGE_NAME;
        }else if(3 ==channelEn){
            //腾讯市场
            marketPackageName = TENCENT_YYB;
        }else if (4 ==channelEn){
            //小米市场
            marketPackageName = XIAOMI;
        }else if (5 ==channelEn){
            //oppo 市场
            marketPackageName = OPPO;
        }

        return marketPackageName;
    }

    /**
     * 用应用市场打开某连接
     * @param mActivity
     * @param uri
     */
    public static void goMarketApp(Activity mActivity,Uri uri) {

        // Unlike goToMarket, this has no fallback: a null argument, an unknown channel or a
        // missing store app ends the call silently, and the uri is opened only inside the store
        // app.
        if(mActivity==null||uri==null){
            return;
        }

        int channelEn = getChannelType();

        String marketPackageName = getMarketNameByChannel(channelEn);
        if(TextUtils.isEmpty(marketPackageName)){
            return;
        }
        //市场是否安装
        boolean hasAppMarket = AddHeadUtil.checkPackage(marketPackageName,mActivity);
        if(!hasAppMarket){
            return;
        }

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
           //设置VIEW动作，android应用市场包名。
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failure to start, such as no activity in that package accepting the uri, is caught
            // and logged below rather than thrown.
            mActivity.startActivity(intent);

        }catch (Exception e){

            L.e("request_error", e.getMessage(), e);
        }

    }

    /**
     * 根据渠道跳转到应用市场
     */
    public static void goToMarket(Activity mActivity){
        if(mActivity==null){
            return;
        }
        int channelEn = getChannelType();
        String packageName = AddHeadUtil.getPackageName(mActivity);
        L.e("request_flavors","当前 app 包名:"+packageName);
        //  市场 包名
        String marketPackageName= getMarketNameByChannel(channelEn);
        L.e("request_flavors","市场包名 ------------------------"+marketPackageName);
        //应用市场网页
        String marketWeb = getMarketWebByChannel(channelEn,packageName);
        L.e("request_flavors","网址 ------------------------"+marketWeb);
        try {
            //市场包名判空。
            if(!TextUtils.isEmpty(marketPackageName)){
                //市场是否安装
                boolean hasAppMarket = AddHeadUtil.checkPackage(marketPackageName,mActivity);
                L.e("request_flavors","市场是否安装 ------------------------"+hasAppMarket);
                if(hasAppMarket){
                    Uri uri = Uri.parse("market://details?id="+packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    //设置VIEW动作，android应用市场包名。
                    intent.setPackage(marketPackageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }else{
                    //市场不存在-> 启动 网页
                    if(!TextUtils.isEmpty(marketWeb)){
                        Uri uri = Uri.parse(marketWeb);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }else{
                        Uri uri = Uri.parse("market://details?id="+packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }

                }

            }else{//市场为空
                if(!TextUtils.isEmpty(marketWeb)){
                    Uri uri = Uri.parse(marketWeb);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }else{
                    Uri uri = Uri.parse("market://details?id="+packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Catches failures such as no activity handling the intent, so the caller never sees
            // an exception from this navigation.
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * Returns 1 on every call, so every channel lookup in this class resolves to channel 1.
     */
    public static int getChannelType() {
        LogUtil.getInstance().e("request_flavors","渠道类型 -----> 1");

        return 1;
    }

}
