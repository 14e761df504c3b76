package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.ParkingAreaInfoBean;
import com.ralredex.ebike.customview.AppTextView;

import app.clicks.ThrottledClickListener;
import geo.CoordinateConverter;
import app.storage2.TripCache;
import app.util.NavigationHelper;
import app.util.NumberUtils;
import app.util5.Logger;

/**
 * Bottom sheet showing the nearest parking area's name, distance and address, with a navigate
 * action. Call setUp first; every other method uses the views and the dialog it creates.
 */
public class NearestParkingDialog {

    public LinearLayout familyLayout;
    public AppTextView guideLayout;
    public TextView qrTip, tipText;
    public TextView tvAddress;
    public Dialog dialog;
    public AppTextView downText, familyIllegalText;
    public Context context;
    public String address, lat, lng;


    /**
     * Can be called again: it dismisses and drops the earlier dialog, then inflates new views, so
     * references to the old views go stale. Listeners are bound before createDialog runs, which is
     * fine because they reach the dialog only when a click happens.
     */
    public NearestParkingDialog setUp(Activity activity) {
        this.context = activity;
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        View view = View.inflate(activity, R.layout.layout_nearest_parking_find, null);
        //导航的地方
        guideLayout = view.findViewById(R.id.ll_guide_find);
        qrTip = view.findViewById(R.id.tv_qr_find);
        tipText = view.findViewById(R.id.tv_find_tip);
        tvAddress = view.findViewById(R.id.tv_address_find);
        downText = view.findViewById(R.id.btn_got_find);
        familyLayout = view.findViewById(R.id.ll_family_illegal);
        familyIllegalText = view.findViewById(R.id.tv_family_illegal);

        setClickListeners();
        dialog = createDialog(activity, view);
        return this;
    }

    public final Dialog createDialog(Activity activity, View rootView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wl);
        return dialog;
    }

    public NearestParkingDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * Below 1000 this shows whole metres, e.g. 850 gives "850m". From 1000 up it divides by
     * 1000.0, e.g. 1234 gives 1.234, formats it to two decimals and appends "km". Negative values
     * take the metre branch.
     */
    public String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }

        double kilometers = meters / 1000.0;
        return NumberUtils.formatTwoDecimals(kilometers) + "km";
    }

    public final void setClickListeners() {
        //导航的地方
        guideLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                // lat, lng and address stay null until setParkingInfo receives a parking entry, so
                // navigation gets nulls if it is tapped before then.
                NavigationHelper.getInstance().navigateTo(context, lat, lng, address);
            }
        });

        downText.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });

    }

    /**
     * Before setUp the dialog is null; the resulting exception is caught and logged, and nothing
     * changes.
     */
    public NearestParkingDialog setCancelable(boolean isCancelAble) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelAble);
            dialog.setCancelable(isCancelAble);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * parkingAreaInfoBean must not be null, and setUp must have run because context and the views
     * are used. A null parking leaves lat, lng and the address field from the previous call in
     * place and shows an empty name.
     */
    public NearestParkingDialog setParkingInfo(NearestParkingAreaInfoBean parkingAreaInfoBean, boolean isFamily) {
        // Parking信息
        ParkingAreaInfoBean parking = parkingAreaInfoBean.getParking();

        String parkingName = "";
        String address = "";

        if (parking != null) {
            parkingName = parking.getLocation();
            address = parking.getAddress();
            String qrCode = parking.getQrCode();

            // Navigation receives the converted pair: index 0 is stored as the latitude, index 1
            // as the longitude.
            double[] coordinates = CoordinateConverter.convertLatLng(parking.getLat(), parking.getLng());
            this.lat = String.valueOf(coordinates[0]);
            this.lng = String.valueOf(coordinates[1]);
            // The local address shadows the field. The field gets "" for a null or empty address,
            // and the address line below reads the field.
            this.address = TextUtils.isEmpty(address) ? "" : address;
        }

        // 距离信息
        int distance = parkingAreaInfoBean.getDistance();

        // getLocation may return null; it is normalised to "" so String.format does not print
        // "null".
        if (TextUtils.isEmpty(parkingName)) {
            parkingName = "";
        }
        // The family wording is used only when group is 2 and prop is 1. Every other combination
        // gets the general texts.
        int deviceGroup = TripCache.getInstance().getDeviceGroup(context);
        int deviceProp = TripCache.getInstance().getDeviceProp(context);
        //家庭车，家庭车钥匙
        if (deviceGroup == 2 && deviceProp == 1) {
            tipText.setText(context.getString(R.string.common_text_famcantfindparking));
            qrTip.setText(String.format(context.getString(R.string.common_text_famnearestparking), parkingName));
        } else {
            //非家庭车的提示，非家庭车钥匙，只有非家庭车
            tipText.setText(context.getString(R.string.common_text_cantfindparking));
            qrTip.setText(String.format(context.getString(R.string.common_text_nearestparking), parkingName));
        }

        // Example: a distance of 850 gives "850m | ", followed by the address label and the stored
        // address. A field that was never set is shown as an empty string.
        String distanceMAddress = formatDistance(distance) + " | " + context.getString(R.string.common_text_address) + (this.address == null ? "" : this.address);
        tvAddress.setText(distanceMAddress);
        return this;
    }

    /**
     * Does nothing before setUp or while the dialog is already showing. Any exception from show is
     * logged, not thrown.
     */
    public NearestParkingDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
