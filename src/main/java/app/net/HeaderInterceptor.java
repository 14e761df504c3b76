/*
 * Adds device, app, network, location and language headers to each outgoing OkHttp request. It
 * adds partner-session headers only when the session is valid and CityConfig's begin time equals
 * the AppTypeTag parent id, then sends the rebuilt request on down the chain.
 */
package app.net;

import android.text.TextUtils;

import app.common.CityConfig;
import app.common.DeviceInfo;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.navigation.LocationCache;
import app.navigation.PartnerSession;
import network.AppInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        
        // addHeader appends rather than replaces, so a header the request already carries is sent
        // twice; the "" + prefix turns the network type and channel into text whatever their type.
        Request.Builder builder = request.newBuilder()
            .addHeader("accept-language", DeviceInfo.getInstance().getLanguage())
            .addHeader("X-Atayun-OS", AppInfo.getOsType())
            .addHeader("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion())
            .addHeader("X-Atayun-Version", DeviceInfo.getInstance().getVersionName())
            .addHeader("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode())
            .addHeader("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize())
            .addHeader("X-Atayun-Brand", DeviceInfo.getInstance().getBrand())
            .addHeader("X-Atayun-API-Version", AppInfo.getApiVersion())
            .addHeader("X-Atayun-Network", "" + DeviceInfo.getInstance().getNetworkType())
            .addHeader("X-Atayun-channel", "" + DeviceInfo.getInstance().getChannel())
            .addHeader("X-Atayun-Location", LocationCache.getInstance().getLocationString())
            .addHeader("X-Atayun-DeviceId", DeviceInfo.getInstance().getDeviceIdentifier());

        int beginTime = CityConfig.getInstance().getBeginTime();
        PartnerSession session = PartnerSession.Companion.getInstance();
        if (session.isValid()) {
            // Both conditions must hold, so a valid session under any other begin time sends none
            // of the four partner headers.
            if (beginTime == AppTypeTag.AnywheelApp.getParintId()) {
                String pid = session.getPid();
                // Each partner field is sent only when it is non-empty, so a missing field leaves
                // out its header instead of sending a blank value.
                if (!TextUtils.isEmpty(pid)) {
                    builder.addHeader("X-Atayun-pid", pid);
                }

                String puid = session.getPuid();
                if (!TextUtils.isEmpty(puid)) {
                    builder.addHeader("X-Atayun-puid", puid);
                }

                String pucc = session.getPucc();
                if (!TextUtils.isEmpty(pucc)) {
                    builder.addHeader("X-Atayun-pucc", pucc);
                }

                String punumber = session.getPunumber();
                if (!TextUtils.isEmpty(punumber)) {
                    builder.addHeader("X-Atayun-punumber", punumber);
                }
            }
        }

        // The headers reach the server only because the chain proceeds with the rebuilt request
        // and not the original.
        return chain.proceed(builder.build());
    }
}
