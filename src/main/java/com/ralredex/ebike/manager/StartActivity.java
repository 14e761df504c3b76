/*
 * Static helpers that open the trip-detail, web-view and payment screens. Most of them first check
 * the network and show a retry toast instead of navigating when offline. actionDetailActivity also
 * resets cached trip state and picks a Gaode or Google detail screen depending on whether the app
 * type is a China version. The payment helpers copy a fixed set of keys from a Bundle into the
 * Intent under the same names, so caller and target must agree on each key's type.
 */
package com.ralredex.ebike.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.activity.PayWebviewActivity;
import com.ralredex.ebike.appstrategy.AppStrategyFactory;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.mvp.historytripdetail.GaodeTripDetailActivity;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.MainUtil;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;
import com.ralredex.ebike.watch.WatchHelp;
import com.ralredex.lib_base.bean.EndTripDetail;
import com.ralredex.lib_base.utils.ToastManager;

/**
 * 启动 页面的 统一管理类
 */
public class StartActivity {

    /**
     * 开始 actionDetailActivity
     */
    public static void actionDetailActivity(Activity ctx, SpecifiedTripInfo info) {
        // With a null argument, nothing is recorded, cleared or started.
        if (ctx == null || info == null) {
            return;
        }

        //只要有行程结束记录+1
        MainUtil.INSTANCE.recordTripCount(ctx);
        // Resets the cached current trip id to 0 before the detail screen opens, marking that no
        // trip is in progress.
        DataCacheManager.getInstance().putTripId(ctx, 0L);

        //结束行程后清除上一次的特殊行程信息
        LastTripInfoCache.getInstance().clearSpecialTripInfo(ctx);

        // Fields are copied one by one into the EndTripDetail passed as "end_trip_detail". A field
        // added to SpecifiedTripInfo reaches the detail screen only if it is also copied here.
        EndTripDetail endTripDetail = new EndTripDetail();
        endTripDetail.setId(info.getId());
        endTripDetail.setTno(info.getTno());
        endTripDetail.setHubLock(info.getHubLock());
        endTripDetail.setStartLocation(info.getStartLocation());
        endTripDetail.setEndLocation(info.getEndLocation());

        DataCacheManager.getInstance().getTripRideDistance(ctx);
        endTripDetail.setDistance(info.getDistance());
        endTripDetail.setStartTime(info.getStartTime());
        endTripDetail.setEndTime(info.getEndTime());
        endTripDetail.setDiscountAmount(info.getDiscountAmount());
        endTripDetail.setPunishAmount(info.getPunishAmount());
        endTripDetail.setDiscountType(info.getDiscountType());
        endTripDetail.setDeviceGroup(info.getDeviceGroup());
        endTripDetail.setChargeStrategy(info.getChargeStrategy());
        endTripDetail.setPrice(info.getPrice());
        endTripDetail.setAmount(info.getAmount());
        endTripDetail.setPayType(info.getPayType());
        endTripDetail.setRedPacket(info.getRedPacket());
        endTripDetail.setDuration(info.getDuration());
        endTripDetail.setCarbonSaving(info.getCarbonSaving());
        endTripDetail.setBurnCalories(info.getBurnCalories());
        endTripDetail.setFinishType(info.getFinishType());
        endTripDetail.setEndTripTypeFlag(info.getEndTripTypeFlag());
        endTripDetail.setDeviceProp(info.getDeviceProp());
        endTripDetail.setChanceNum(info.getChanceNum());

        //国服使用高德地图的行程详情页，其余版本发送给 watch 后使用 google 地图的行程详情页
        boolean isChinaVersion = AppStrategyFactory.newInstance().
                getAppStrategy(StaticCanstant.APP_TYPE).isChinaVersion();
        // The China version opens the Gaode screen and returns early, so the watch message is sent
        // only on the Google path.
        if (isChinaVersion) {
            Intent intent = new Intent(ctx, GaodeTripDetailActivity.class);
            intent.putExtra("end_trip_detail", endTripDetail);
            intent.putExtra("from_to_trip", true);
            ctx.startActivity(intent);
            return;
        }
        // The trip summary is sent to the watch before the Google detail screen starts.
        WatchHelp.tripEndSendMsgToWatch(endTripDetail, ctx);
        Intent intent = new Intent(ctx, GoogleTripDetailActivity.class);
        intent.putExtra("end_trip_detail", endTripDetail);
        intent.putExtra("from_to_trip", true);
        ctx.startActivity(intent);
    }

    /**
     * 启动支付 Webview Activity
     */
    public static void checkoutPayWebview(Activity ctx, Class webviewActivity, Bundle extras) {

        // When offline, only a toast is shown and no screen opens.
        boolean is = CommonUtil.isNetworkAvailable(ctx);
        if (!is) {
            ToastManager.getInstance().showTextToast(ctx.getString(R.string.common_text_neterrortryagain));
            return;
        }

        Intent intent = new Intent(ctx, webviewActivity);
        // With null extras, the target screen starts with no payment parameters. A missing key
        // reads as its type's default: 0 from getInt, 0.0 from getDouble, 0L from getLong and null
        // from getString.
        if(extras!=null){
            intent.putExtra("web_view_url", extras.getString("web_view_url"));
            intent.putExtra("charge_type", extras.getInt("charge_type"));
            intent.putExtra("charge_amount", extras.getDouble("charge_amount"));
            intent.putExtra("pay_cdb_free", extras.getDouble("pay_cdb_free"));
            intent.putExtra("charge_pass_id", extras.getString("charge_pass_id"));
            // Read as a long here, so callers of this method must put charge_coupon_id as a long.
            // Bundle's typed getter returns 0 when the key holds another type.
            intent.putExtra("charge_coupon_id", extras.getLong("charge_coupon_id"));
            intent.putExtra("pay_cc",extras.getString("pay_cc"));
            intent.putExtra("pay_phone",extras.getString("pay_phone"));
            intent.putExtra("pass_card_id",extras.getInt("pass_card_id"));
            intent.putExtra("charge_from",extras.getInt("charge_from"));
            intent.putExtra("ride_card_duration",extras.getInt("ride_card_duration"));
            intent.putExtra("order_no",extras.getString("order_no"));
        }
        ctx.startActivity(intent);
    }

    /**
     * Pass pay visa master
     *
     * @param activity activity
     * @param webViewUrl web view url
     * @param chargeType charge type
     * @param chargeAmount amount
     * @param chargePassId pass id
     */
    public static void passPayVisaMaster(Activity activity,
                                         String webViewUrl,
                                         int chargeType,
                                         double chargeAmount,
                                         String chargePassId) {
        boolean is = CommonUtil.isNetworkAvailable(activity);
        if (!is) {
            ToastManager.getInstance().showTextToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }

        // The target is fixed to PayWebviewActivity, whereas checkoutPayWebview lets the caller
        // choose the class.
        Intent intent = new Intent(activity, PayWebviewActivity.class);
        intent.putExtra("web_view_url",webViewUrl);
        intent.putExtra("charge_type",chargeType);
        intent.putExtra("charge_amount",chargeAmount);
        intent.putExtra("charge_pass_id",chargePassId);
        activity.startActivity(intent);
    }

    /**
     * Ride card pay visa master or pay pal
     *
     * @param activity activity
     * @param webViewClass web view class
     * @param extras 参数
     */
    public static void rideCardPayVisaMasterOrPayPal(Activity activity,
                                                      Class webViewClass,
                                                      Bundle extras) {
        boolean is = CommonUtil.isNetworkAvailable(activity);
        if (!is) {
            ToastManager.getInstance().showTextToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        Intent intent = new Intent(activity, webViewClass);
        if (extras != null) {
            intent.putExtra("web_view_url",extras.getString("web_view_url"));
            intent.putExtra("charge_type",extras.getInt("charge_type"));
            intent.putExtra("charge_amount",extras.getDouble("charge_amount"));
            intent.putExtra("pay_cdb_free",extras.getDouble("pay_cdb_free"));
            intent.putExtra("charge_pass_id",extras.getString("charge_pass_id"));
            // Read as an int here, so callers of this method must put charge_coupon_id as an int,
            // or it reads as 0.
            intent.putExtra("charge_coupon_id",extras.getInt("charge_coupon_id"));
        }
        activity.startActivity(intent);
    }

    /**
     * Start js web 在 welcome页面
     *
     * @param ctx ctx
     * @param title webview 的标题
     * @param url 要展示的页面链接
     * @param fromWelcome 是否从 welcome 页面跳转过来
     */
    public static void startJSWebFromWelcome(Activity ctx, String title,
                                          String url, boolean fromWelcome) {
        // No network check is made here, unlike startJSWebViewActivity, and the extra flag tells
        // the page it was opened from the welcome screen.
        Intent i = new Intent(ctx, JSWebViewActivity.class);
        i.putExtra("web_view_title", title);
        i.putExtra("web_view_url", url);
        i.putExtra("web_view_from_welcome", fromWelcome);
        ctx.startActivity(i);

    }

    /**
     * 启动 js web view activity
     *
     * @param activity activity
     * @param webTitle webTitle
     * @param webUrl url
     */
    public static void startJSWebViewActivity(Activity activity, String webTitle, String webUrl) {
        boolean is = CommonUtil.isNetworkAvailable(activity);
        if (!is) {
            ToastManager.getInstance().showTextToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }

        Intent intent = new Intent(activity, JSWebViewActivity.class);
        intent.putExtra("web_view_title", webTitle);
        intent.putExtra("web_view_url", webUrl);
        activity.startActivity(intent);
    }

    /**
     * 启动 PayWebViewActivity
     *
     * @param ctx ctx
     * @param url url
     * @param type charge type
     * @param amount amount
     */
    public static void startPayWebViewActivity(Activity ctx, String url, int type, double amount) {

        boolean is = CommonUtil.isNetworkAvailable(ctx);
        if (!is) {
            ToastManager.getInstance().showTextToast(ctx.getString(R.string.common_text_neterrortryagain));
            return;
        }

        // Carries the same three extras as passPayVisaMaster but no pass id.
        Intent intent = new Intent(ctx, PayWebviewActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("charge_type", type);
        intent.putExtra("charge_amount", amount);
        ctx.startActivity(intent);
    }
}
