/*
 * Shows a bottom sheet that points the rider to the nearest parking spot, with one button that
 * opens map guidance and one that closes the sheet. build inflates the layout, caches its views
 * and creates the Dialog. setData fills the texts, stores converted coordinates for the guide
 * button and, for a flagged family-bike violation, shows a penalty notice. show and close toggle
 * the sheet, and the wording switches to family variants based on the device group and property
 * cached from the last trip.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.ParkingAreaInfoBean;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;
import com.ralredex.lib_base.utils.KeepDecimalPoint;
import com.ralredex.lib_base.utils.MapGuideManager;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;

public class NearestParkingDialog {

    public Context context;

    public Dialog dialog;

    public AppTextView guideButton;
    public TextView qrFindText;
    public TextView findTipText;
    public TextView addressText;
    public AppTextView gotButton;

    public LinearLayout familyIllegalLayout;
    public AppTextView familyIllegalText;

    /**
     * Set by setData only when the inner parking bean is non-null, and read by the guide button
     * when clicked.
     */
    public String latitude;

    public String longitude;

    public String address;


    /**
     * Rebuilding dismisses and drops any earlier dialog, then replaces every cached view with
     * those from a fresh layout.
     */
    public NearestParkingDialog build(Activity activity) {

        context = activity;

        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        View rootView = View.inflate(activity, R.layout.layout_nearest_parking_find, null);

        guideButton = rootView.findViewById(R.id.ll_guide_find);
        qrFindText = rootView.findViewById(R.id.tv_qr_find);
        findTipText = rootView.findViewById(R.id.tv_find_tip);
        addressText = rootView.findViewById(R.id.tv_address_find);
        gotButton = rootView.findViewById(R.id.btn_got_find);

        familyIllegalLayout = rootView.findViewById(R.id.ll_family_illegal);
        familyIllegalText = rootView.findViewById(R.id.tv_family_illegal);

        // Must follow the view lookups because it dereferences guideButton and gotButton.
        setupClickListeners();

        createDialog(activity, rootView);

        return this;
    }

    public NearestParkingDialog close() {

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

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(dialogWindow.getAttributes());

        return dialog;
    }



    public final void setupClickListeners(){
        guideButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                // Uses the field values at click time, which are null until setData has seen a
                // non-null parking bean.
                MapGuideManager.getInstance().guideByGoogleMap(context,latitude,longitude,address);
            }
        });

        gotButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                NearestParkingDialog.this.close();
            }
        });
    }

    /**
     * 850 gives "850m". 2300 is divided as a double to 2.3 and formatted by remain2 before "km" is
     * added.
     */
    public String getDistanceDes(int distance) {

        if (distance < 1000) {

            return distance + "m";

        } else {
            double distanceDouble = (double) distance;

            String result = KeepDecimalPoint.remain2(distanceDouble / 1000);

            return result + "km";

        }

    }


    /**
     * Sets outside-touch and back-key cancellation to the same value. If called before build, the
     * exception is logged.
     */
    public NearestParkingDialog setCanceledOnTouchOutside(boolean cancel) {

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
     * The outer bean must be non-null, because getParking is called on it without a check. Only
     * the inner parking bean may be null.
     */
    public NearestParkingDialog setData(NearestParkingAreaInfoBean parkingAreaInfoBean,boolean isFamilyIllegal) {

        ParkingAreaInfoBean parkingAreaInfoBean1 = parkingAreaInfoBean.getParking();

        // These locals shadow the fields of the same name. Only the non-null branch copies the
        // address into this.address.
        String address = "";

        String location = "";

        if (parkingAreaInfoBean1 != null) {
            parkingAreaInfoBean1.getQrCode();

            address = parkingAreaInfoBean1.getAddress();

            location = parkingAreaInfoBean1.getLocation();

            // Index 0 of the converted pair becomes the latitude and index 1 the longitude.
            double[] latLngArr = CoordinateTransfrom.gps84ToGcj02(parkingAreaInfoBean1.getLat(), parkingAreaInfoBean1.getLng());

            this.latitude = String.valueOf(latLngArr[0]);
            this.longitude = String.valueOf(latLngArr[1]);
            this.address = TextUtils.isEmpty(address) ? "" : address;

        }

        if(isFamilyIllegal){
            familyIllegalLayout.setVisibility(View.VISIBLE);

            // The fine shown is the region's money symbol joined to the cached family-bike
            // punishment amount as formatted by remain2. That string is then placed into the
            // no-parking text.
            String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
            double amountDouble = AppConfigCacheData.newIstance().getFamilyBikePunishAmount();
            String amountStr = moneySymbol+ KeepDecimalPoint.remain2(amountDouble);

            familyIllegalText.setText(String.format(context.getString(R.string.common_text_noparking),amountStr));
        }
        else {
            familyIllegalLayout.setVisibility(View.GONE);
        }

        int distance = parkingAreaInfoBean.getDistance();

        // getLocation is not null-checked above, so a null location is turned into an empty string
        // here before formatting.
        location = TextUtils.isEmpty(location) ? "" : location;

        // Both values come from the last-trip cache. Only group 2 with property 1 selects the
        // family wording.
        int deviceGroup = LastTripInfoCache.getInstance().getDeviceGroup(context);
        int deviceProp = LastTripInfoCache.getInstance().getDeviceProp(context);

        // family bike: use the family-specific texts
        if (deviceGroup == 2 && deviceProp == 1) {
            findTipText.setText(context.getString(R.string.common_text_famcantfindparking));

            qrFindText.setText(String.format(context.getString(R.string.common_text_famnearestparking), location));
        } else {
            findTipText.setText(context.getString(R.string.common_text_cantfindparking));

            qrFindText.setText(String.format(context.getString(R.string.common_text_nearestparking), location));
        }

        String distanceStr = getDistanceDes(distance);
        // This uses the field, not the local variable, so a null inner parking keeps the previous
        // address. A field that was never set is shown as an empty string.
        distanceStr = distanceStr + " | " + context.getString(R.string.common_text_address) + (this.address == null ? "" : this.address);
        addressText.setText(distanceStr);

        return this;
    }

    /**
     * Shows only if the dialog is built and not already showing. Exceptions from the window are
     * logged.
     */
    public NearestParkingDialog show() {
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
