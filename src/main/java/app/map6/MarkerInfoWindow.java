/*
 * Builds the custom info window that Google Maps shows for a tapped marker, filling it from the
 * marker's snippet code and tag. The constructor reads colours, labels, tips and typefaces from
 * the host activity and inflates one view, and getInfoWindow rebinds that same view on each call.
 * The snippet decides two separate parts. The tip row shows for codes 11, 12 and 14. The ring/GPS
 * row shows for code 1 when the user is near the marker, for 10, 11, 12 and 14 while riding, and
 * for 30 in every case. isNearMarker compares the last known location with the marker position.
 */
package app.map6;

import android.app.Activity;
import android.graphics.Typeface;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ralredex.lib_map_google.R;

import app.util.FontLoader;
import app.util.Logger;

import location.LocationProvider;
import geo.CoordinateConverter;
import geo.DistanceCalculator;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

/**
 * 地图标记点的弹出框
 */
public class MarkerInfoWindow implements GoogleMap.InfoWindowAdapter {
    /**
     * Label and colour for snippet 11. They are set in the constructor and read on each bind.
     */
    public String preferredStationLabel;
    public int preferredStationColor;
    public Typeface regularTypeface, boldTypeface;
    /**
     * Used for snippets 12 and 14, which share lunchOnTip as their second line. Snippet 11 uses
     * gpsTip instead.
     */
    public int lunchOnColor,lunchOnAltColor;
    public String lunchOnLabel,lunchOnAltLabel;
    public String lunchOnTip,gpsTip;
    /**
     * Inflated once without a parent and reused for every marker, so each bind must set every part
     * it changes.
     */
    public final View infoView;


    public MarkerInfoWindow(Activity hostActivity) {
        preferredStationLabel = "";
        lunchOnLabel = "";
        lunchOnAltLabel = "";
        lunchOnTip = "";
        gpsTip = "";
        preferredStationColor = ContextCompat.getColor(hostActivity, R.color.col_158744);
        lunchOnColor = ContextCompat.getColor(hostActivity, R.color.col_73007D);
        lunchOnAltColor = ContextCompat.getColor(hostActivity, R.color.col_73007D);
        preferredStationLabel = hostActivity.getString(R.string.common_text_preferredstation);
        lunchOnLabel = hostActivity.getString(R.string.common_text_lunchon);
        lunchOnAltLabel = hostActivity.getString(R.string.common_text_lunchon);
        lunchOnTip = hostActivity.getString(R.string.common_text_lunchontips);
        gpsTip = hostActivity.getString(R.string.common_text_gpstip);
        // regularTypeface goes to the first tip line and boldTypeface to the second. The binder
        // sets either one only when it is not null.
        regularTypeface = FontLoader.getSemiboldFont(hostActivity);
        boldTypeface = FontLoader.getRegularFont(hostActivity);
        // 布局容器
        infoView = hostActivity.getLayoutInflater().inflate(R.layout.map_custom_info_window, null);

    }


    /**
     * 布局的布置显示
     *
     * @param info_window  容器
     * @param marker      标记点
     */
    private void bindInfoWindow(Marker marker, View info_window) {

        TextView tv_snippet = info_window.findViewById(R.id.tv_snippet);
        View viewOne = info_window.findViewById(R.id.view_one);
        View viewTwo = info_window.findViewById(R.id.view_two);
        LinearLayout ll_ring = info_window.findViewById(R.id.ll_ring);
        ImageView ivTipIcon = info_window.findViewById(R.id.iv_tip_icon);
        LinearLayout ll_gold_tip = info_window.findViewById(R.id.ll_gold_tip);
        TextView tv_tip_one = info_window.findViewById(R.id.tv_tip_one);
        TextView tv_tip_two = info_window.findViewById(R.id.tv_tip_two);

        // Each comparison calls equalsIgnoreCase on a literal, so a null snippet matches no code
        // and the tip and ring rows are hidden.
        String snippet = marker.getSnippet();
        Logger.getInstance().log("request", "点击的marker是："+snippet);
        // Codes 12 and 14 fill the tip row the same way, each with its own label and colour
        // fields.
        if ("12".equalsIgnoreCase(snippet)) {
            tv_tip_one.setText(lunchOnLabel);
            tv_tip_one.setTextColor(lunchOnColor);
            if (regularTypeface != null) {
                tv_tip_one.setTypeface(regularTypeface);
            }
            if (boldTypeface != null) {
                tv_tip_two.setTypeface(boldTypeface);
            }
            tv_tip_two.setText(lunchOnTip);
            ll_gold_tip.setVisibility(View.VISIBLE);
        } else if ("14".equalsIgnoreCase(snippet)) {
            tv_tip_one.setText(lunchOnAltLabel);
            tv_tip_one.setTextColor(lunchOnAltColor);
            if (regularTypeface != null) {
                tv_tip_one.setTypeface(regularTypeface);
            }
            if (boldTypeface != null) {
                tv_tip_two.setTypeface(boldTypeface);
            }
            tv_tip_two.setText(lunchOnTip);
            ll_gold_tip.setVisibility(View.VISIBLE);
        } else if("11".equalsIgnoreCase(snippet)){
            tv_tip_one.setText(preferredStationLabel);
            tv_tip_one.setTextColor(preferredStationColor);
            if (regularTypeface != null) {
                tv_tip_one.setTypeface(regularTypeface);
            }
            if (boldTypeface != null) {
                tv_tip_two.setTypeface(boldTypeface);
            }
            tv_tip_two.setText(gpsTip);
            ll_gold_tip.setVisibility(View.VISIBLE);
        } else {
            // Any other code hides the tip row, so text left from an earlier marker is not seen.
            ll_gold_tip.setVisibility(View.GONE);
        }

        // A tag that is null, empty or lacks the "·" separator shows the placeholder. For example,
        // "A·B" is shown as it is, while "AB" becomes "- . -".
        String tag = (String) marker.getTag();
        if (TextUtils.isEmpty(tag) || !tag.contains("·")) {
            tv_snippet.setText("- . -");
        } else {
            tv_snippet.setText(tag);
        }


        // Code 1 out of range, or with no known location, matches none of the later codes and ends
        // in the final else, which hides the row.
        if ("1".equalsIgnoreCase(snippet) && isNearMarker(marker)) {
            viewOne.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.VISIBLE);
            ll_ring.setVisibility(View.VISIBLE);
            ivTipIcon.setImageResource(R.drawable.map_main_ring_icon);
        } else if (("10".equalsIgnoreCase(snippet)) || "11".equalsIgnoreCase(snippet) || "12".equalsIgnoreCase(snippet)
                || "14".equalsIgnoreCase(snippet)) {
            // For codes 10, 11, 12 and 14 the row depends only on the riding flag, not on
            // distance.
            boolean canShowGps = ConfigServiceManager.getInstance().isRiding();
            if (canShowGps) {//可以显示GPS
                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.VISIBLE);
                ll_ring.setVisibility(View.VISIBLE);
                ivTipIcon.setImageResource(R.drawable.map_main_gps_icon);
            } else {//不可以显示GPS
                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                ll_ring.setVisibility(View.GONE);
            }
        } else if ("30".equalsIgnoreCase(snippet)) {
            viewOne.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.VISIBLE);
            ll_ring.setVisibility(View.VISIBLE);
            ivTipIcon.setImageResource(R.drawable.map_main_gps_icon);
        } else {
            // Hiding all three views here resets the reused view after a marker that showed the
            // row.
            viewOne.setVisibility(View.GONE);
            viewTwo.setVisibility(View.GONE);
            ll_ring.setVisibility(View.GONE);
        }

    }

    /**
     * 判断标记点是否靠近我当前的位置
     *
     * @param marker 地图标记点
     */
    public final boolean isNearMarker(Marker marker) {
        // The result is false when there is no last location or the marker is null.
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location != null && marker != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // The device position goes through CoordinateConverter before it is measured against
            // the marker's LatLng.
            double[] rPosition = CoordinateConverter.toMapCoordinate(latitude, longitude);
            LatLng mPosition = marker.getPosition();

            double distance = DistanceCalculator.distance(rPosition[0], rPosition[1], mPosition.latitude, mPosition.longitude);
            int showRange;
            // The limit is 100 when isRelease is true and 1000 otherwise, in whatever unit
            // DistanceCalculator returns. A distance of 500 passes only when isRelease is false,
            // while exactly 100 passes in both cases.
            if (ConfigServiceManager.getInstance().isRelease()) {
                showRange = 100;
            } else {
                showRange = 1000;
            }
            return distance <= showRange;
        } else {
            return false;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Maps asks for contents only when getInfoWindow returns null, and that method always
        // returns a view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // 为当前点击的 Marker 绑定数据
        bindInfoWindow(marker, infoView);
        // The same instance is returned each time, rebound to the current marker.
        return infoView;
    }

}
