/*
 * Shows a bottom sheet with up to two parking spots, a common one and a gold one, each with a
 * distance, an address and a navigation action. init inflates the layout, looks up every view into
 * fields, wires the throttled clicks and builds the Dialog. setParking then picks which sections
 * show and fills them from a GoldParkingBean. The bind methods store converted coordinates and the
 * address in fields, and the navigation click handlers read those fields later, so a tap uses
 * whatever the last bind left there. show, dismiss and setCancelable catch and log exceptions
 * rather than throw them.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.gold.CommonParkingBean;
import com.ralredex.ebike.bean.data.gold.GoldParkingBean;
import com.ralredex.ebike.customview.AppTextView;

import app.clicks.ThrottledClickListener;
import geo.CoordinateConverter;
import app.util5.Logger;
import app.util.NavigationHelper;
import app.util.NumberUtils;

/**
 * A dialog showing the nearest parking spots: normal parking (green header)
 * and an optional gold spot. Layout is inflated from XML.
 *
 * Usage:
 * <pre>
 * NearestParkingDialog2 dialog = new NearestParkingDialog2()
 *      .init(activity)
 *      .setParking(model);
 * </pre>
 */
public class NearestParkingDialog2 {

    /**
     * context must be set here because setParking and the bind methods read strings through it.
     * Any earlier dialog is closed before a new layout replaces it.
     */
    public NearestParkingDialog2 init(Activity activity) {
        context = activity;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        // A fresh view is inflated on each call, so after bindViews the view fields point into the
        // newest layout.
        View view = View.inflate(activity, R.layout.layout_nearest_gold_parking_find, null);
        bindViews(view);
        setClickListeners();
        dialog = createDialog(activity, view);
        return this;
    }

    /**
     * Each id must exist in the inflated layout; if one is missing, findViewById leaves its field
     * null and the first later use throws.
     */
    private void bindViews(View view) {
        goldSpaceView1 = view.findViewById(R.id.gold_space_view_1);
        parkingRoot = view.findViewById(R.id.ll_parking_root);
        this.goldSpaceView2 = view.findViewById(R.id.gold_space_view_2);
        commonParkingLayout = view.findViewById(R.id.ll_common_parking);
        findTip = view.findViewById(R.id.tv_find_tip);
        qrFind = view.findViewById(R.id.tv_qr_find);
        addressFind = view.findViewById(R.id.tv_address_find);
        guideFind = view.findViewById(R.id.ll_guide_find);

        goldParkingLayout = view.findViewById(R.id.ll_gold_parking);
        goldFindTip = view.findViewById(R.id.tv_gold_find_tip);
        goldQrFind = view.findViewById(R.id.tv_gold_qr_find);
        goldAddressFind = view.findViewById(R.id.tv_gold_address_find);
        goldGuideFind = view.findViewById(R.id.ll_gold_guide_find);

        gotButton = view.findViewById(R.id.btn_got_find);
        goldFlag = view.findViewById(R.id.iv_gold_flag);
        goldRewardTip = view.findViewById(R.id.tv_gold_reward_tip);
    }

    public final void setClickListeners() {
        // Navigation reads the lat, lng and address fields as they stand at tap time, not as they
        // were when the listener was wired; before any bind runs they are null.
        guideFind.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                NavigationHelper.getInstance().navigateTo(context, lat, lng, address);
            }
        });

        goldGuideFind.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                NavigationHelper.getInstance().navigateTo(context, goldLat, goldLng, goldAddress);
            }
        });

        // The confirm button only closes the sheet and reports nothing to a caller.
        gotButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });
    }

    /**
     * Values below 1000 are printed as whole meters, so 850 gives 850m. From 1000 up the value is
     * divided by 1000.0 and formatted by NumberUtils.formatTwoDecimals, so 1500 passes 1.5 and
     * gets km appended. Negative input falls into the meters branch.
     */
    public String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return NumberUtils.formatTwoDecimals(meters / 1000.0) + "km";
    }

    /**
     * Chooses one of four layouts depending on which models are non-null. Only when the common
     * model is missing and the gold one is present do the spacer views and the flag show and the
     * root switch to the gold background; every other case uses the green top background.
     */
    public final void updateVisibility(CommonParkingBean parkingModel, CommonParkingBean goldModel) {

        if (parkingModel != null) {
            // Case 1: Have common parking model and gold parking model
            if (goldModel != null) {
                goldSpaceView1.setVisibility(View.GONE);
                goldSpaceView2.setVisibility(View.GONE);
                goldFlag.setVisibility(View.GONE);
                parkingRoot.setBackgroundResource(R.drawable.color_20d169_20_top);
                goldParkingLayout.setVisibility(View.VISIBLE);
                commonParkingLayout.setVisibility(View.VISIBLE);
                findTip.setVisibility(View.GONE);
            } else {
                // Case 2: Have only common parking model
                goldSpaceView1.setVisibility(View.GONE);
                goldSpaceView2.setVisibility(View.GONE);
                goldFlag.setVisibility(View.GONE);
                parkingRoot.setBackgroundResource(R.drawable.color_20d169_20_top);
                goldParkingLayout.setVisibility(View.GONE);
                commonParkingLayout.setVisibility(View.VISIBLE);
                // findTip is shown only when the common spot stands alone; cases 3 and 4 leave its
                // visibility as it was.
                findTip.setVisibility(View.VISIBLE);
            }
        } else {
            // Case 3: No common parking model but have gold parking model
            if (goldModel != null) {
                goldSpaceView1.setVisibility(View.VISIBLE);
                goldSpaceView2.setVisibility(View.VISIBLE);
                goldFlag.setVisibility(View.VISIBLE);
                parkingRoot.setBackgroundResource(R.drawable.gold_event_bg_6);
                goldParkingLayout.setVisibility(View.VISIBLE);
                commonParkingLayout.setVisibility(View.GONE);
            } else {
                // Case 4: Neither common nor gold parking model
                goldSpaceView1.setVisibility(View.GONE);
                goldSpaceView2.setVisibility(View.GONE);
                goldFlag.setVisibility(View.GONE);
                parkingRoot.setBackgroundResource(R.drawable.color_20d169_20_top);
                goldParkingLayout.setVisibility(View.GONE);
                commonParkingLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * This runs even with a null model: the texts are still set, the location falls back to empty,
     * and the coordinate and address fields keep their earlier values.
     */
    public final void bindCommonParking(CommonParkingBean commonParkingModel, int distance) {
        String location = "";
        String addressResult = "";
        if (commonParkingModel != null) {
            commonParkingModel.getQrCode();
            String address = commonParkingModel.getAddress();
            location = commonParkingModel.getLocation();
            if (TextUtils.isEmpty(location)) {
                location = "";
            }
            // Index 0 of the converted pair is taken as latitude and index 1 as longitude; both
            // are stored as strings for NavigationHelper.
            double[] doubles = CoordinateConverter.convert(commonParkingModel.getLat(), commonParkingModel.getLng());
            this.lat = String.valueOf(doubles[0]);
            this.lng = String.valueOf(doubles[1]);
            this.address = TextUtils.isEmpty(address) ? "" : address;
            addressResult = location;
        }

        findTip.setText(context.getString(R.string.common_text_cantfindparking));
        // The resource string is used as a format pattern and filled with the location text, which
        // is empty when the model has none.
        qrFind.setText(String.format(context.getString(R.string.common_text_nearestparking),addressResult));
        // This reads the field rather than the local address, so with a null model it shows
        // whatever an earlier call stored.
        String addressText = formatDistance(distance) + " | " + context.getString(R.string.common_text_address) + this.address;
        addressFind.setText(addressText);
    }


    /**
     * Mirrors bindCommonParking, but writes the gold fields and views and uses the nearest-GPS
     * parking format string.
     */
    public final void bindGoldParking(CommonParkingBean commonParkingModel, int distance) {
        String location = "";
        String addressResult = "";
        if (commonParkingModel != null) {
            commonParkingModel.getQrCode();
            String address = commonParkingModel.getAddress();
            location = commonParkingModel.getLocation();
            if (TextUtils.isEmpty(location)) {
                location = "";
            }
            double[] doubles = CoordinateConverter.convert(commonParkingModel.getLat(), commonParkingModel.getLng());
            this.goldLat = String.valueOf(doubles[0]);
            this.goldLng = String.valueOf(doubles[1]);
            this.goldAddress = TextUtils.isEmpty(address) ? "" : address;
            addressResult = location;
        }

        goldFindTip.setText(context.getString(R.string.common_text_cantfindparking));
        goldQrFind.setText(String.format(context.getString(R.string.common_text_nearestgpsparking),addressResult));
        String addressText = formatDistance(distance) + " | " + context.getString(R.string.common_text_address) + this.goldAddress;
        goldAddressFind.setText(addressText);
    }


    /**
     * An empty ColorDrawable replaces the background and the window sits at the bottom; the
     * attributes are written back with no field changed.
     */
    public final Dialog createDialog(Activity activity, View view) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();

        window.setAttributes(params);
        return dialog;
    }

    /**
     * Before init, dialog is null; the NullPointerException is caught and logged.
     */
    public NearestParkingDialog2 setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * A null model returns at once and leaves the views untouched. init must have run, since
     * context and the view fields are read.
     */
    public NearestParkingDialog2 setParking(GoldParkingBean model) {
        if(model==null){
            return this;
        }
        //dialog title tip
        String gps_tip = context.getString(R.string.common_text_gpstip);
        // Every > character is removed from the tip text before it is shown.
        gps_tip = gps_tip.replace(">", "");
        goldRewardTip.setText(gps_tip);

        // models
        CommonParkingBean commonParkingModel = model.getParking();
        int commonDistance = model.getDistance();
        CommonParkingBean goldParkingModel = model.getGoldParking();
        int goldDistance = model.getGoldDistance();

        // Visibility is set first, then both bind methods run even when a model is null, so the
        // texts in hidden sections are still filled.
        updateVisibility(commonParkingModel, goldParkingModel);
        bindCommonParking(commonParkingModel, commonDistance);
        bindGoldParking(goldParkingModel, goldDistance);
        return this;
    }

    public NearestParkingDialog2 show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public NearestParkingDialog2 dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public Dialog dialog;
    public Context context;
    public LinearLayout parkingRoot;
    public View goldSpaceView1;
    public View goldSpaceView2;

    public LinearLayout commonParkingLayout;
    public TextView findTip;
    public TextView qrFind;
    public TextView addressFind;
    public AppTextView guideFind;

    public LinearLayout goldParkingLayout;
    public TextView goldFindTip;
    public TextView goldQrFind;
    public TextView goldAddressFind;
    public AppTextView goldGuideFind;

    public AppTextView gotButton;
    public ImageView goldFlag;
    public AppTextView goldRewardTip;

    /**
     * Coordinates and address for the common spot, written by bindCommonParking and read by the
     * guide click handler.
     */
    public String lat;
    public String lng;
    public String address;

    /**
     * The gold counterparts, written by bindGoldParking and read by the gold guide click handler.
     */
    public String goldLat;
    public String goldLng;
    public String goldAddress;
}
