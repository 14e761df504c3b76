/*
 * OkHttp interceptor that rebuilds each outgoing request with a fixed set of client headers
 * covering language, platform, app and API versions, screen, brand, network, channel, location and
 * device id. It then adds pid and puid headers when a trip-track condition holds, and passes the
 * rebuilt request down the chain. Header values are read fresh from the manager singletons on
 * every call.
 */
package com.ralredex.ebike.network.retrofit;

import android.text.TextUtils;

import com.ralredex.ebike.global.LocationCacheManager;
import com.ralredex.ebike.global.SbsBackFLowManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.manager.RequestHeadsManager;
import com.ralredex.ebike.network.okhttp.AddHeadUtil;
import com.ralredex.ebike.strategy.AppTypeTag;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HeadsInterceptor implements Interceptor {


    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        // addHeader appends, so a same-named header already on the original request is kept
        // alongside the new one instead of being replaced.
        Request.Builder builder = chain.request()
                .newBuilder()
                .addHeader("accept-language", RequestHeadsManager.getInstance().getLanguage())
                .addHeader("X-Atayun-OS", AddHeadUtil.getSystem())//平台
                .addHeader("X-Atayun-OS-Version", RequestHeadsManager.getInstance().getSystemVersion())//系统版本
                .addHeader("X-Atayun-Version", RequestHeadsManager.getInstance().getAppVersionName())//App 版本
                .addHeader("X-Atayun-VersionCode", RequestHeadsManager.getInstance().getAppVersionCode())//App 版本code值
                .addHeader("X-Atayun-Screen", RequestHeadsManager.getInstance().getScreenHeightWith())//screen宽高
                .addHeader("X-Atayun-Brand", RequestHeadsManager.getInstance().getMobilePhoneModel())//手机品牌
                .addHeader("X-Atayun-API-Version", AddHeadUtil.getApiVersionCode())//接口版本
                .addHeader("X-Atayun-Network", RequestHeadsManager.getInstance().getNetworkStateType()+"")//网络类型
                .addHeader("X-Atayun-channel", RequestHeadsManager.getInstance().getChannelType()+"")//渠道类型
                .addHeader("X-Atayun-Location", LocationCacheManager.getInstance().getLatLngSplit())//经纬度
                .addHeader("X-Atayun-DeviceId", RequestHeadsManager.getInstance().getDeviceId())//设备唯一标识  device id
                ;
        //添加根据生单轨迹添加 puid，pid参数
        int partnerId = RegionConfigManager.getInstance().getPartnerId();
        // pid and puid are added only when the trip track is valid and the region's partner id
        // equals AnywheelApp's; each one is skipped separately when empty.
        if(SbsBackFLowManager.Companion.getInstance().sbsTripTrackValid()) {
            if (partnerId == AppTypeTag.AnywheelApp.getParintId()) {
                String pid = SbsBackFLowManager.Companion.getInstance().getPid();

                if (!TextUtils.isEmpty(pid)) {
                    builder.addHeader("X-Atayun-pid", pid);
                }

                String puid = SbsBackFLowManager.Companion.getInstance().getPuid();

                if (!TextUtils.isEmpty(puid)) {
                    builder.addHeader("X-Atayun-puid", puid);
                }
            }
        }

        // The modified copy, not the original request, is what continues to later interceptors and
        // the network.
        return chain.proceed(builder.build());
    }




}
