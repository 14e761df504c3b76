/*
 * Shows a bottom-anchored sheet that points the rider to the nearest regular parking spot, the
 * nearest gold parking spot, or both, each with a map-guide button. build inflates the layout,
 * caches its views in public fields, wires the buttons and creates the Dialog. setData then picks
 * which sections are visible and fills them, and show and close toggle the sheet. The bind methods
 * store converted coordinates and addresses in fields that the guide-button listeners read at
 * click time, so a click uses whatever the latest setData stored. setData and the bind methods
 * dereference views that only build assigns, so build must run first.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.gold.CommonParkingBean;
import com.ralredex.ebike.bean.data.gold.GoldParkingBean;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.utils.KeepDecimalPoint;
import com.ralredex.lib_base.utils.MapGuideManager;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;

public class NearestGoldParkingDialog {

    public Context context;

    public Dialog dialog;

    public View spaceViewFirst;
    public LinearLayout rootLayout;
    public View spaceViewSecond;

    public LinearLayout commonParkingLayout;
    public TextView findTipText;
    public TextView qrFindText;
    public TextView addressFindText;
    public AppTextView guideButton;

    public LinearLayout goldParkingLayout;
    public TextView goldFindTip;
    public TextView goldQrFindText;
    public TextView goldAddressText;
    public AppTextView goldGuideButton;
    public AppTextView gotButton;
    public ImageView goldFlagImage;
    public AppTextView goldRewardTip;

    /**
     * Coordinates and address of the regular spot as last set by bindParkingInfo. The guide button
     * reads them, and they stay null until a non-null bean is bound.
     */
    public String parkingLatitude;
    public String parkingLongitude;
    public String parkingAddress;

    /**
     * Same role for the gold spot: written by bindGoldParkingInfo and read by the gold guide
     * button.
     */
    public String goldLatitude;
    public String goldLongitude;
    public String goldAddress;


    /**
     * Can be called again on the same instance: the earlier dialog is dismissed and dropped first,
     * then a new view tree replaces every cached view. Returns this for chaining.
     */
    public NearestGoldParkingDialog build(Activity activity) {

        context = activity;

        // A failure while dismissing is only logged, so the rebuild still goes ahead.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        View rootView = View.inflate(activity, R.layout.layout_nearest_gold_parking_find, null);

        rootLayout = rootView.findViewById(R.id.ll_parking_root);

        spaceViewFirst = rootView.findViewById(R.id.gold_space_view_1);

        commonParkingLayout = rootView.findViewById(R.id.ll_common_parking);
        findTipText = rootView.findViewById(R.id.tv_find_tip);
        qrFindText = rootView.findViewById(R.id.tv_qr_find);
        addressFindText = rootView.findViewById(R.id.tv_address_find);
        guideButton = rootView.findViewById(R.id.ll_guide_find);

        spaceViewSecond = rootView.findViewById(R.id.gold_space_view_2);

        goldParkingLayout = rootView.findViewById(R.id.ll_gold_parking);
        goldFindTip = rootView.findViewById(R.id.tv_gold_find_tip);
        goldQrFindText = rootView.findViewById(R.id.tv_gold_qr_find);
        goldAddressText = rootView.findViewById(R.id.tv_gold_address_find);
        goldGuideButton = rootView.findViewById(R.id.ll_gold_guide_find);
        gotButton = rootView.findViewById(R.id.btn_got_find);
        goldFlagImage = rootView.findViewById(R.id.iv_gold_flag);
        goldRewardTip = rootView.findViewById(R.id.tv_gold_reward_tip);

        // Listeners are wired after the lookups because they dereference the button fields. They
        // read the coordinate fields lazily, so binding data later is fine.
        setupClickListeners();

        createDialog(activity, rootView);

        return this;
    }

    /**
     * Dismisses only when the dialog exists and is showing. The Dialog object is kept, so show can
     * display it again without a rebuild.
     */
    public NearestGoldParkingDialog close() {

        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * 创建对话框
     */
    public final Dialog createDialog(Activity activity, View dialogView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);

        // A ColorDrawable with no colour is transparent, so only the layout's own backgrounds are
        // visible rather than the theme's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        // Anchors the sheet to the bottom of the screen. The attributes are written back so the
        // window applies them.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(dialogWindow.getAttributes());

        return dialog;
    }

    /**
     * When the bean is null, the stored fields keep their previous values and the location part of
     * the text becomes empty. The tip and distance lines are still filled.
     */
    public final void bindParkingInfo(CommonParkingBean parkingAreaInfoBean,int distance) {

        String address = "";

        String location = "";

        if (parkingAreaInfoBean != null) {
            parkingAreaInfoBean.getQrCode();
            address = parkingAreaInfoBean.getAddress();

            String beanLocation = parkingAreaInfoBean.getLocation();
            if(!TextUtils.isEmpty(beanLocation)){
                location = beanLocation;
            }

            // Coordinates are converted with gps84ToGcj02 before storing. Index 0 is stored as
            // latitude and index 1 as longitude, which are the values the map guide receives.
            double[] latLngArr = CoordinateTransfrom.gps84ToGcj02(parkingAreaInfoBean.getLat(), parkingAreaInfoBean.getLng());

            parkingLatitude = String.valueOf(latLngArr[0]);
            parkingLongitude = String.valueOf(latLngArr[1]);
            parkingAddress = TextUtils.isEmpty(address) ? "" : address;

        }

        findTipText.setText(context.getString(R.string.common_text_cantfindparking));
        qrFindText.setText(String.format(context.getString(R.string.common_text_nearestparking), location));

        // For 850 this yields "850m | " followed by the address label and the address. For 2300 it
        // yields the km value from getDistanceDes instead.
        String distanceStr = getDistanceDes(distance);
        distanceStr = distanceStr + " | " + context.getString(R.string.common_text_address) + parkingAddress;
        addressFindText.setText(distanceStr);

    }

    /**
     * Mirrors bindParkingInfo for the gold spot: it writes the gold fields and uses the
     * GPS-parking wording for the second line.
     */
    public final void bindGoldParkingInfo(CommonParkingBean commonParkingBean,int distance) {

        String address = "";

        String location = "";

        if (commonParkingBean != null) {
            commonParkingBean.getQrCode();

            address = commonParkingBean.getAddress();

            String beanLocation = commonParkingBean.getLocation();
            if(!TextUtils.isEmpty(beanLocation)){
                location = beanLocation;
            }

            double[] latLngArr = CoordinateTransfrom.gps84ToGcj02(commonParkingBean.getLat(), commonParkingBean.getLng());

            goldLatitude = String.valueOf(latLngArr[0]);
            goldLongitude = String.valueOf(latLngArr[1]);
            goldAddress = TextUtils.isEmpty(address) ? "" : address;

        }

        goldFindTip.setText(context.getString(R.string.common_text_cantfindparking));
        goldQrFindText.setText(String.format(context.getString(R.string.common_text_nearestgpsparking), location));

        String distanceStr = getDistanceDes(distance);
        distanceStr = distanceStr + " | " + context.getString(R.string.common_text_address) + goldAddress;
        goldAddressText.setText(distanceStr);

    }


    /**
     * Below 1000 the raw metre count is shown, so 850 gives "850m". Otherwise the value is divided
     * by 1000 as a double, so 2300 becomes 2.3, which remain2 formats before "km" is appended.
     * Negative input falls into the metre branch.
     */
    public String getDistanceDes(int distance) {

        if (distance < 1000) {

            return distance + "m";
        }
        else {

            double distanceDouble = (double) distance;
            String result = KeepDecimalPoint.remain2(distanceDouble / 1000);

            return result + "km";
        }

    }

    public final void setupClickListeners(){
        // Each handler runs through onSingleClickListener of the custom listener built with 200.
        // It passes the coordinate strings current at click time, which are null if nothing was
        // bound.
        guideButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                MapGuideManager.getInstance().guideByGoogleMap(context,parkingLatitude,parkingLongitude,parkingAddress);
            }
        });

        goldGuideButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                MapGuideManager.getInstance().guideByGoogleMap(context,goldLatitude,goldLongitude,goldAddress);
            }
        });

        // Only closes the dialog without dropping it, so show can be called again without a new
        // build.
        gotButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                NearestGoldParkingDialog.this.close();
            }
        });
    }

    /**
     * There are four cases. Both beans: both sections show on the plain background and the regular
     * tip is hidden. Regular only: the gold section is hidden and the tip is shown. Gold only: the
     * spacers, the gold flag and the gold event background are shown. Neither: both sections are
     * hidden. findTipText is left as it was in the last two cases.
     */
    public final void updateLayoutVisibility(CommonParkingBean parkingBean, CommonParkingBean goldParkingBean) {
        if (parkingBean != null) {
            if (goldParkingBean != null) {
                spaceViewFirst.setVisibility(View.GONE);
                spaceViewSecond.setVisibility(View.GONE);
                goldFlagImage.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.color_20d169_20_top);
                goldParkingLayout.setVisibility(View.VISIBLE);
                commonParkingLayout.setVisibility(View.VISIBLE);
                findTipText.setVisibility(View.GONE);
            } else {
                spaceViewFirst.setVisibility(View.GONE);
                spaceViewSecond.setVisibility(View.GONE);
                goldFlagImage.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.color_20d169_20_top);
                goldParkingLayout.setVisibility(View.GONE);
                commonParkingLayout.setVisibility(View.VISIBLE);
                findTipText.setVisibility(View.VISIBLE);
            }
        } else {
            if (goldParkingBean != null) {
                spaceViewFirst.setVisibility(View.VISIBLE);
                spaceViewSecond.setVisibility(View.VISIBLE);
                goldFlagImage.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.drawable.gold_event_bg_6);
                goldParkingLayout.setVisibility(View.VISIBLE);
                commonParkingLayout.setVisibility(View.GONE);
            } else {
                spaceViewFirst.setVisibility(View.GONE);
                spaceViewSecond.setVisibility(View.GONE);
                goldFlagImage.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.color_20d169_20_top);
                goldParkingLayout.setVisibility(View.GONE);
                commonParkingLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * One flag drives both outside-touch and back-key cancellation. Before build the dialog is
     * null, and the resulting exception is only logged.
     */
    public NearestGoldParkingDialog setCanceledOnTouchOutside(boolean cancel) {

        try {

            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        }
        catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }


    /**
     * A null bean leaves the views untouched. Visibility is set before binding, and both bind
     * methods run even for null inner beans, so hidden sections still receive text.
     */
    public NearestGoldParkingDialog setData(GoldParkingBean goldParkingBean) {

        if(goldParkingBean == null){
            return this;
        }

        // Every ">" in the GPS tip string is removed before display.
        String ridingGpsTip = context.getString(R.string.common_text_gpstip).replace(">","");
        goldRewardTip.setText(ridingGpsTip);


        CommonParkingBean parkingBean = goldParkingBean.getParking();
        int distance = goldParkingBean.getDistance();
        CommonParkingBean goldParkingBean1 = goldParkingBean.getGoldParking();
        int goldDistance = goldParkingBean.getGoldDistance();

        updateLayoutVisibility(parkingBean,goldParkingBean1);

        bindParkingInfo(parkingBean,distance);
        bindGoldParkingInfo(goldParkingBean1,goldDistance);

        return this;
    }


    /**
     * Skips the call if the dialog is already showing. Exceptions thrown by the window while
     * showing are logged instead of rethrown.
     */
    public NearestGoldParkingDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

}
