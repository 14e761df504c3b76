/*
 * Starts app screens through static helpers that build an Intent from the given Activity.
 * openTripDetail first raises a prompt counter and resets stored trip state, then opens the trip
 * detail screen with its values nested in a Bundle. The pay and charge helpers check the network,
 * copy a fixed set of keys from the caller's Bundle into top-level Intent extras and start the
 * given class. When offline they show a network-error toast instead. The two web view helpers open
 * JSWebViewActivity with a title and URL, one of them only when online.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;

import app.util.ToastHelper;
import app.util5.AppHelper;
import app.util5.EmailBindGate;

/**
 * 统一导航跳转工具类
 * 封装 Activity 跳转的通用逻辑
 */
public class Navigator {

    /**
     * 跳转行程详情页
     */
    public static void openTripDetail(Activity activity, SpecifiedTripInfo specifiedTripInfo) {
        // A null activity or trip returns quietly, before any stored state is touched.
        if (activity == null || specifiedTripInfo == null) return;
        EmailBindGate manager =
                EmailBindGate.INSTANCE;
        // These side effects come before any screen opens: the prompt count goes up, the stored
        // trip id is set to 0 and the trip cache is cleared.
        manager.incrementPromptCount(activity);
        app.storage2.PrefsStore.getInstance().setTripId(activity, 0L);
        app.storage2.TripCache.getInstance().clear(activity);
        app.storage2.PrefsStore.getInstance().getTripRideDistance(activity);
        app.trip.TripNavigator.startTripDetail(specifiedTripInfo, activity);

        Intent toTripDetailIntent = new Intent(activity, GoogleTripDetailActivity.class);
        Bundle toTripDetailBundle = new Bundle();
        // The detail screen's values travel inside one nested Bundle under "action_bundle_data".
        // The receiver must read that Bundle rather than top-level extras.
        toTripDetailBundle.putBoolean("from_to_trip", true);
        toTripDetailBundle.putString("detail_trip_start_location", specifiedTripInfo.getStartLocation());
        toTripDetailBundle.putString("detail_trip_end_location", specifiedTripInfo.getEndLocation());
        toTripDetailBundle.putLong("detail_trip_id", specifiedTripInfo.getId());
        toTripDetailIntent.putExtra("action_bundle_data", toTripDetailBundle);
        activity.startActivity(toTripDetailIntent);
    }

    /**
     * 启动支付 Activity
     */
    public static void startPayActivity(Activity activity, Class<?> cls, Bundle data) {
        boolean isConnected = AppHelper.isNetworkAvailable(activity);
        // When offline, no Intent is started and only the error toast appears.
        if (isConnected) {
            Intent toPayIntent = new Intent(activity, cls);
            // With a null Bundle the activity still starts, just without extras.
            if (data != null) {
                // Missing keys are still copied, using Bundle defaults (null for strings, 0 for
                // numbers), so the target always receives every key. Here charge_coupon_id is read
                // as a long and pay_use_yuu_pts as a String, so the caller must store them with
                // those types.
                String u = data.getString("web_view_url");
                int t = data.getInt("charge_type");
                double a = data.getDouble("charge_amount");
                double cdbFree = data.getDouble("pay_cdb_free");
                String asn = data.getString("charge_additional");
                long cId = data.getLong("charge_coupon_id");
                String cc = data.getString("pay_cc");
                String phone = data.getString("pay_phone");
                int cardId = data.getInt("pass_card_id");
                int chongPaySource = data.getInt("charge_from");
                int cardDay = data.getInt("ride_card_duration");
                String orderNo = data.getString("order_no");
                String pay_result_url = data.getString("ev_car_pay_result_url");
                String use_yuu_pts = data.getString("pay_use_yuu_pts");
                toPayIntent.putExtra("web_view_url", u);
                toPayIntent.putExtra("charge_type", t);
                toPayIntent.putExtra("charge_amount", a);
                toPayIntent.putExtra("pay_cdb_free", cdbFree);
                toPayIntent.putExtra("charge_additional", asn);
                toPayIntent.putExtra("charge_coupon_id", cId);
                toPayIntent.putExtra("pay_cc", cc);
                toPayIntent.putExtra("pay_phone", phone);
                toPayIntent.putExtra("pass_card_id", cardId);
                toPayIntent.putExtra("charge_from", chongPaySource);
                toPayIntent.putExtra("ride_card_duration", cardDay);
                toPayIntent.putExtra("order_no", orderNo);
                toPayIntent.putExtra("ev_car_pay_result_url", pay_result_url);
                toPayIntent.putExtra("pay_use_yuu_pts", use_yuu_pts);
            }
            activity.startActivity(toPayIntent);
        } else {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
        }
    }

    /**
     * 启动充值 Activity
     */
    public static void startChargeActivity(Activity activity, Class<?> cls, Bundle data) {
        boolean isConnected = AppHelper.isNetworkAvailable(activity);
        if (isConnected) {
            Intent toChargeIntent = new Intent(activity, cls);
            if (data != null) {
                String u = data.getString("web_view_url");
                int t = data.getInt("charge_type");
                double a = data.getDouble("charge_amount");
                double cdbFree = data.getDouble("pay_cdb_free");
                String asn = data.getString("charge_additional");
                // Unlike startPayActivity, this helper reads charge_coupon_id and pay_use_yuu_pts
                // as int. A value stored under another type comes back as the getter's default of
                // 0.
                int cId = data.getInt("charge_coupon_id");
                int use_yuu_pts = data.getInt("pay_use_yuu_pts");
                toChargeIntent.putExtra("web_view_url", u);
                toChargeIntent.putExtra("charge_type", t);
                toChargeIntent.putExtra("charge_amount", a);
                toChargeIntent.putExtra("pay_cdb_free", cdbFree);
                toChargeIntent.putExtra("charge_additional", asn);
                toChargeIntent.putExtra("charge_coupon_id", cId);
                toChargeIntent.putExtra("pay_use_yuu_pts", use_yuu_pts);
            }
            activity.startActivity(toChargeIntent);
        } else {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
        }
    }

    /**
     * 启动WebView页面
     */
    public static void openWebView(Activity activity, String title, String url, boolean fromWelcome) {
        Intent aboutIntent = new Intent(activity, JSWebViewActivity.class);
        aboutIntent.putExtra("web_view_title", title);
        aboutIntent.putExtra("web_view_url", url);
        // There is no network check here; the flag is passed on as web_view_from_welcome.
        aboutIntent.putExtra("web_view_from_welcome", fromWelcome);
        activity.startActivity(aboutIntent);
    }
    /**
     * 有网络时启动WebView页面，否则提示网络错误
     */
    public static void openWebViewIfOnline(Activity activity, String title, String url) {
        boolean isConnected = AppHelper.isNetworkAvailable(activity);
        if (isConnected) {
            // This variant sends no web_view_from_welcome extra, so the web view reads its default
            // for that key.
            Intent aboutIntent = new Intent(activity, JSWebViewActivity.class);
            aboutIntent.putExtra("web_view_title", title);
            aboutIntent.putExtra("web_view_url", url);
            activity.startActivity(aboutIntent);
        } else {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
        }
    }
}
