/*
 * Builds a bottom-anchored dialog that shows details of the vehicle in the cached lock info and
 * lets the user start a ride or close. Callers first call create, which inflates the layout, wires
 * the listeners and builds the Dialog. They then call bindLockInfo, which reads the lock info and
 * fills every section, and finally call show. bindLockInfo stores the vehicle type, sub type,
 * trade number, charge strategy and top advert in fields. The click handlers set up in create read
 * those fields later, so the handlers act on whatever the latest bindLockInfo call stored. Closing
 * and starting a ride both go through the listener and then dismiss the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.ConfirmUnlockAdAdapter;
import app.clicks.ThrottledClickListener;
import app.common.ImagePreloader;
import app.device.DeviceTypeChecks;
import app.storage2.LockCache;
import app.util5.ImageLoader;
import app.util5.Logger;
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.bean.PassFreeTipBean;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.host.HomeAdBean;
import config2.UserInfoCache;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.BikeUnlockHelper;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance can be reused: calling create again dismisses and drops the previous Dialog and
 * resets the banner adapter, so the next bindLockInfo wires the banner again.
 */
public class ConfirmUnlockDialog {

    private LinearLayout clickOuterLayout;
    private LinearLayout rootLayout;
    private LinearLayout openLockLayout;
    private LinearLayout ruleLayout;
    private TextView ruleText;
    private ImageView ruleArrow;
    private LinearLayout passLayout;
    private TextView passText;
    private AppTextView deviceNameText;
    private AppTextView speedText;
    private LinearLayout copyTnoLayout;
    private AppTextView deviceTnoText;
    private ImageView deviceIcon;
    private LinearLayout balanceLayout;
    private TextView balanceText;
    private ImageView balanceArrow;
    private LinearLayout parkAreaLayout;
    private TextView parkTipOne;
    private TextView parkTipTwo;
    private ImageView parkTipIcon;
    private LinearLayout powerLayout;
    private TextView powerText;
    private LinearLayout distanceLayout;
    private TextView distanceText;
    private TextView bottomTip;

    private NestedScrollView parentScroll;
    private NestedScrollView childScroll;
    private View headSpace;
    private LinearLayout otherSpace;
    private ImageView gearBikePoster;
    private LinearLayout bottomUnlockLayout;

    private LinearLayout bannerLayout;
    private Banner banner;
    private RectangleIndicator indicator;

    private Dialog dialog;
    private BaseActivity mActivity;

    /**
     * Vehicle group as a string code ("1", "2", "4" and others), set by bindLockInfo and compared
     * with string equality throughout; empty until the first bind.
     */
    private String vehicleType="";
    /**
     * Device property from the lock info; it picks the device name within a group and is passed to
     * the parking rule screen.
     */
    private int subType=0;
    /**
     * Stays -1 until bindLockInfo assigns it; it is passed to the free-tip builder and the speed
     * check.
     */
    private int model=-1;

    /**
     * Trade number that the copy row copies and the device number label shows.
     */
    private String tno = "";
    /**
     * Charge strategy from the lock info, forwarded to the riding fee rule screen when the rule
     * row is tapped.
     */
    private int deviceCode;

    private OnStartRideListener startRideListener;
    private ConfirmUnlockAdAdapter adapter;


    /**
     * Top advert from the last bind; when it is null the poster click does nothing, even if the
     * poster shows a built-in image.
     */
    private HomeAdBean homeAd;
    /**
     * Holds the ads currently in the banner so that updateBannerText can look up a page's
     * description by position.
     */
    private ArrayList<HomeAdBean> adList = new ArrayList<>();

    /**
     * Must be called before any other public method except setOnStartRideListener, because it
     * creates the views and the dialog they use. Calling setCancelable or show before this only
     * hits a null dialog, and the exception is logged.
     */
    public ConfirmUnlockDialog create(BaseActivity activity, OnStartRideListener listener) {
        this.startRideListener = listener;
        this.mActivity = activity;
        // Any dialog left over from an earlier create is dismissed first, so two sheets are never
        // left on screen.
        releaseDialog();
        // Clearing the adapter makes the next updateBanner attach a new adapter and listeners to
        // the newly inflated Banner, not only swap data on the old one.
        adapter = null;
        View view = View.inflate(activity, R.layout.confirm_unlock_new_dialog_layout, null);
        bindViews(view);
        bindClickListeners();
        createDialog(mActivity, view);
        return this;
    }

    private void bindViews(View view) {
        clickOuterLayout = view.findViewById(R.id.ll_click_outer);
        openLockLayout = view.findViewById(R.id.ll_open_lock);

        rootLayout = view.findViewById(R.id.root);
        ruleLayout = view.findViewById(R.id.ll_rule);
        ruleText = view.findViewById(R.id.tv_rule);
        ruleArrow = view.findViewById(R.id.iv_rule_arrow);

        passLayout = view.findViewById(R.id.ll_pass);
        passText = view.findViewById(R.id.tv_pass);

        deviceNameText = view.findViewById(R.id.tv_device_name);
        speedText = view.findViewById(R.id.tv_ebike_speed);
        copyTnoLayout = view.findViewById(R.id.ll_copy_tno);
        deviceTnoText = view.findViewById(R.id.tv_device_tno);
        deviceIcon = view.findViewById(R.id.iv_device_icon);

        balanceLayout = view.findViewById(R.id.ll_balance);
        balanceText = view.findViewById(R.id.tv_balance);
        balanceArrow = view.findViewById(R.id.iv_balance_arrow);


        parkAreaLayout = view.findViewById(R.id.ll_park_area);
        parkTipOne = view.findViewById(R.id.tv_park_tip_one);
        parkTipTwo = view.findViewById(R.id.tv_park_tip_two);
        // OR-ing the underline flag into the existing paint flags underlines this link-like text
        // and keeps the flags already set.
        parkTipTwo.getPaint().setFlags(parkTipTwo.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        parkTipIcon = view.findViewById(R.id.iv_park_tip_icon);

        powerLayout = view.findViewById(R.id.ll_remain_power);
        powerText = view.findViewById(R.id.tv_power);
        distanceLayout = view.findViewById(R.id.ll_remain_dis);
        distanceText = view.findViewById(R.id.tv_distance);
        bottomTip = view.findViewById(R.id.tv_bottom_tip);

        parentScroll = view.findViewById(R.id.nest_parent);
        childScroll = view.findViewById(R.id.nest_child);
        headSpace = view.findViewById(R.id.view_space_head);
        otherSpace = view.findViewById(R.id.ll_space_other);

        gearBikePoster = view.findViewById(R.id.iv_gear_bike_tip_poster);
        bottomUnlockLayout = view.findViewById(R.id.ll_bottom_unlock_scan);

        bannerLayout = view.findViewById(R.id.ll_banner);
        banner = view.findViewById(R.id.banner_unlock);
        indicator = view.findViewById(R.id.indicator_rect_unlock);
    }

    /**
     * The touch listeners here only recolor views and return false, so they never consume the
     * event and the click listeners still fire.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        clickOuterLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Taps on the outer area count as closing the sheet, which notifies the listener's
                // onClose before dismissing.
                notifyClose();

            }
        });

        // An empty handler makes the sheet itself clickable, so taps on the content are consumed
        // there and do not act as an outside tap.
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
            }
        });

        ruleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gives pressed feedback on the rule row while the finger is down and restores it
                // on release or cancel.
                applyTouchState(event, ruleText, ruleArrow);
                return false;
            }
        });

        ruleLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                BikeUnlockHelper.Companion.showRidingFeeRule(mActivity,vehicleType,deviceCode);
            }
        });

        // This is the only listener given an explicit 2000 value, so repeated taps on the unlock
        // button within that window do not start the ride twice.
        openLockLayout.setOnClickListener(new ThrottledClickListener(2000) {
            @Override
            public void onThrottledClick() {
                notifyStartRide();

            }
        });

        copyTnoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                BikeUnlockHelper.Companion.copyTradeNo(mActivity,tno);
            }
        });

        balanceLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                BikeUnlockHelper.Companion.openBalanceCharge(mActivity);
            }
        });

        balanceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                applyTouchState(event, balanceText, balanceArrow);
                return false;
            }
        });

        parkTipTwo.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Uses vehicleType and subType as stored by the last bindLockInfo call.
                BikeUnlockHelper.Companion.showParkingRule(mActivity,vehicleType,subType);
            }
        });

        gearBikePoster.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // homeAd is null when the poster shows a built-in gear-bike or hub-lock image, so
                // that image leads nowhere.
                if(homeAd!=null){
                    AnywheelLinkRouter.Companion.openLink(mActivity,homeAd.getLinkType(),homeAd.getLink(),false);
                }
            }
        });
    }

    /**
     * Shows the speed label for group "4", or for group "1" when the second argument is 11; every
     * other case hides it. bindLockInfo passes the model value as the second argument.
     */
    private void updateSpeedVisibility(String vehicleType, int subType) {
        if("4".equals(vehicleType)) {
            speedText.setVisibility(View.VISIBLE);
        }else if("1".equals(vehicleType)) {
            if(11 == subType) {
                speedText.setVisibility(View.VISIBLE);
            } else {
                speedText.setVisibility(View.GONE);
            }
        }else {
            speedText.setVisibility(View.GONE);
        }
    }

    /**
     * Groups "1" and "4" show the speed-reduction tip; the rest hide the tip and blank it so no
     * stale text remains.
     */
    private void updateBottomTip(String vehicleType, int subType) {
        if("1".equals(vehicleType) || "4".equals(vehicleType)) {
            bottomTip.setVisibility(View.VISIBLE);
            bottomTip.setText(mActivity.getString(R.string.common_text_speedreduce));
        }else {
            bottomTip.setVisibility(View.GONE);
            bottomTip.setText("");
        }
    }

    /**
     * The rule row is shown only for groups "1", "2" and "4". For any other group the method
     * returns early, so the pass row keeps the visibility it had before.
     */
    private void updateFreeTip(String feeRule, String vehicleType, int subType, int model) {
        if("1".equals(vehicleType) || "2".equals(vehicleType) || "4".equals(vehicleType)) {
            ruleLayout.setVisibility(View.VISIBLE);
        }else{
            ruleLayout.setVisibility(View.GONE);
            return;
        }
        ruleText.setText(feeRule);

        // The group string is turned into an int for the builder; the result decides whether the
        // pass row shows and the minimum time to format.
        PassFreeTipBean feeTip = PassPageUtils.buildFreeTip(
                PassPageUtils.parseIntOrDefault(vehicleType),
                subType,
                model
        );

        if(feeTip.getShowFreeTip()) {
            passLayout.setVisibility(View.VISIBLE);
            passText.setText(PassFormatter.formatPassFee(mActivity,feeTip.getLimitMinTime()));
        }else {
            passLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the group and sub type to a name resource: "1" with 11 is a moped, any other "1" is a
     * scooter. "2" with 1 or 2 is family or gear bike, otherwise hub lock or city bike by the
     * hub-lock flag. "4" is an e-bike, and any unknown group falls back to city bike.
     */
    private void updateVehicleName(String vehicleType, int subType, boolean isHubLock, int model) {
        if("1".equals(vehicleType)) {
            if(11 == subType) {
                deviceNameText.setText(R.string.common_text_moped);
            } else{
                deviceNameText.setText(R.string.common_text_escooter);
            }
        }else if("2".equals(vehicleType)) {
            if(subType == 1) {
                deviceNameText.setText(R.string.common_text_family);
            }else if(subType == 2) {
                deviceNameText.setText(R.string.common_text_gearbike);
            }else{
                if(isHubLock) {
                    deviceNameText.setText(R.string.common_text_hublock);
                }else{
                    deviceNameText.setText(R.string.common_text_citybike);
                }
            }
        }else if("4".equals(vehicleType)) {
            deviceNameText.setText(R.string.common_text_ebike);
        }else {
            deviceNameText.setText(R.string.common_text_citybike);
        }
    }

    /**
     * With no code the label is followed by "-"; with code "123" the text is the label directly
     * followed by "123", with no separator.
     */
    private void updateDeviceTno(String code) {
        if(TextUtils.isEmpty(code)) {
            deviceTnoText.setText(String.format("%s-", mActivity.getString(R.string.common_text_deviced)));
        }else{
            deviceTnoText.setText(String.format("%s%s", mActivity.getString(R.string.common_text_deviced),code));
        }
    }

    /**
     * An empty URL shows the bundled default icon. Otherwise the URL is first rewritten by
     * applyDensitySuffix and then loaded with that same default as placeholder.
     */
    private void updateDeviceIcon(String deviceIconUrl) {
        if(TextUtils.isEmpty(deviceIconUrl)) {
            deviceIcon.setImageResource(R.drawable.ride_device_default_icon);
        }else{
            // Without an activity the image view is left untouched, so it keeps whatever it showed
            // before.
            if(mActivity==null) {
                return;
            }
            deviceIconUrl = ImagePreloader.getInstance().applyDensitySuffix(deviceIconUrl);
            ImageLoader.getInstance().loadImageWithPlaceholder(mActivity,deviceIconUrl, deviceIcon, R.drawable.ride_device_default_icon);
        }
    }

    /**
     * The balance is read from the user cache when bindLockInfo runs and is not refreshed while
     * the dialog stays open.
     */
    private void updateBalance() {
        balanceText.setText(String.format("%s%s", mActivity.getString(R.string.common_text_currentbal),UserInfoCache.getInstance().getFormattedBalance()));
    }

    /**
     * Used only when there are no banner ads, since the banner puts ad descriptions into
     * parkTipOne. Groups "1" and "4" get both tips with the tappable second one, "2" gets only the
     * first, and others get none.
     */
    private void updateParkArea(String vehicleType, int subType) {
        if("1".equals(vehicleType) || "4".equals(vehicleType)) {
            parkTipOne.setText(mActivity.getString(R.string.common_text_donotexarea));
            parkTipTwo.setText(mActivity.getString(R.string.common_text_mapmore));
            parkTipTwo.setVisibility(View.VISIBLE);
        }else if("2".equals(vehicleType)) {
            parkTipOne.setText(mActivity.getString(R.string.common_text_parkdsgarea));
            parkTipTwo.setText("");
            parkTipTwo.setVisibility(View.GONE);
        }else {
            parkTipOne.setText("");
            parkTipTwo.setText("");
            parkTipTwo.setVisibility(View.GONE);
        }
        // The same icon is set for every group, including the one with blank tips.
        parkTipIcon.setImageResource(R.drawable.ride_scooter_park_area_tip_icon_new);
    }

    /**
     * Battery and range rows show only for groups "1" and "4". A charge of 80 becomes "80%" in the
     * format string. The range is a double appended as text, so 12.5 gives "12.5" and 3 gives
     * "3.0" before the km label.
     */
    private void updateRemainInfo(String vehicleType, int chargeNum, double distance) {
        if("1".equals(vehicleType) || "4".equals(vehicleType)) {
            powerLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            powerText.setText(String.format(mActivity.getString(R.string.common_text_remaining),chargeNum+"%"));
            distanceText.setText(String.format("%s%s%s",mActivity.getString(R.string.common_text_beabletoride),distance+"",mActivity.getString(R.string.common_text_km)));
        }else{
            powerLayout.setVisibility(View.GONE);
            distanceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The listener is optional; the sheet is dismissed whether or not one is set.
     */
    private void notifyClose() {
        if(startRideListener != null) {
           startRideListener.onClose();
        }
        dismiss();
    }

    /**
     * The callback runs before dismiss, so the listener sees the dialog still showing.
     */
    private void notifyStartRide() {
        if(startRideListener != null) {
           startRideListener.onStartRide();
        }
        dismiss();
    }

    /**
     * Callbacks for the two ways the user leaves the sheet: the unlock button triggers onStartRide
     * and the outer area triggers onClose. Dismissing via back or cancel does not call either.
     */
    public interface OnStartRideListener {

        void onStartRide();
        void onClose();
    }

    /**
     * Applies the same flag to outside taps and to the back key; any exception, such as a null
     * dialog before create, is logged and ignored.
     */
    public ConfirmUnlockDialog setCancelable(boolean canCancel) {
        try {
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(),e);
        }
        return this;
    }

    /**
     * Showing an already visible dialog is skipped, and a failure to show is logged rather than
     * thrown; returns this so calls can be chained.
     */
    public ConfirmUnlockDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(),e);
        }
        return this;
    }


    /**
     * The empty ColorDrawable has color 0, which makes the window background transparent so only
     * the layout's own backgrounds show. Bottom gravity and full width make it sit as a sheet
     * along the bottom edge.
     */
    private Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Exceptions while dismissing are logged, and in that case the field is not cleared; create
     * then overwrites it anyway in createDialog.
     */
    private void releaseDialog() {
        try {
            if(dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * Replaces the listener given to create; passing null makes close and start only dismiss.
     */
    public void setOnStartRideListener(OnStartRideListener listener) {
        this.startRideListener = listener;
    }

    /**
     * Only hides the dialog; the Dialog and views are kept, so show can display them again without
     * rebinding.
     */
    public ConfirmUnlockDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(),e);
        }
        return this;
    }

    /**
     * ACTION_DOWN switches to the pressed text color and arrow, UP and CANCEL restore the normal
     * pair. MOVE and other actions leave the current state, so dragging keeps the pressed look
     * until release.
     */
    private void applyTouchState(MotionEvent event, TextView titleView, ImageView arrowView) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // 按下状态
            titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.col_7d84ba));
            arrowView.setImageResource(R.drawable.ride_right_arrow_30_icon_press_true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 抬起或取消状态
            titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.col_30355A));
            arrowView.setImageResource(R.drawable.ride_right_arrow_30_icon);
        }
    }

    /**
     * Call after create. It reads the cached lock info, stores the fields the click handlers need
     * and refreshes every section; it can be called again to rebind the same dialog.
     */
    public ConfirmUnlockDialog bindLockInfo() {
        LockInfo lockInfo = LockCache.getInstance().getLockInfo(mActivity);
        // Sizing waits for the first layout pass, since measured heights are zero before the views
        // are laid out.
        childScroll.getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height check runs once per bind and
                // not on every later layout.
                childScroll.getViewTreeObserver().removeOnGlobalLayoutListener (this);
                LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams ) childScroll.getLayoutParams ();

                int childMeasuredHeight = childScroll.getMeasuredHeight();
                Logger.logTagged("NestedScrollLayout", "initMarkerInfo childMeasuredHeight ----------------->"+childMeasuredHeight);

                int parentMeasuredHeight = parentScroll.getMeasuredHeight();
                Logger.logTagged("NestedScrollLayout", "initMarkerInfo parentMeasuredHeight ----------------->"+parentMeasuredHeight);

                // Caps the inner scroll view at the outer one's height so the inner content
                // scrolls inside it. For example, a child of 1400 px in a parent of 1000 px is set
                // to 1000 px, while a child of 800 px is left alone.
                if(childMeasuredHeight > parentMeasuredHeight) {
                    lp.height = parentMeasuredHeight;
                    childScroll.setLayoutParams (lp);
                }
            }
        });

        vehicleType = BikeUnlockHelper.Companion.getDeviceGroupText(lockInfo);
        subType = BikeUnlockHelper.Companion.getDeviceProp(lockInfo);
        model = BikeUnlockHelper.Companion.getType(lockInfo);
        tno = BikeUnlockHelper.Companion.getTno(lockInfo);

        String pic = BikeUnlockHelper.Companion.getDeviceIcon(lockInfo);
        String feeRule = BikeUnlockHelper.Companion.getPriceOrDash(lockInfo);
        deviceCode = BikeUnlockHelper.Companion.getChargeStrategy(lockInfo);
        int chargeNum = BikeUnlockHelper.Companion.getBatteryPercent(lockInfo);
        double distance = BikeUnlockHelper.Companion.getEstimatedAvailable(lockInfo);

        boolean isHubLock = BikeUnlockHelper.Companion.isHubLock(lockInfo);

        // This local list shadows the field of the same name; updateBanner copies it into the
        // field.
        List<HomeAdBean> adList = BikeUnlockHelper.Companion.getUnlockConfirmAdverts(lockInfo);

        homeAd = BikeUnlockHelper.Companion.getUnlockTopAdvert(lockInfo);

        // homeAd must be assigned before this call, because it picks between the advert poster and
        // the built-in themes.
        updateBackground(BikeUnlockHelper.Companion.getDeviceGroup(lockInfo),subType,isHubLock,homeAd);
        updateVehicleName(vehicleType,subType,isHubLock,model);
        updateSpeedVisibility(vehicleType,model);
        updateDeviceTno(tno);
        updateDeviceIcon(pic);

        // The banner step must follow the assignment of vehicleType and subType, because with no
        // ads it falls back to updateParkArea, which reads those fields.
        updateBanner(adList);
        updateFreeTip(feeRule,vehicleType,subType,model);
        updateBalance();
        updateRemainInfo(vehicleType,chargeNum,distance);
        updateBottomTip(vehicleType,subType);
        return this;
    }

    /**
     * With no ad the checks run in order and the first match returns. The gear-bike check wins
     * over the hub-lock one, and anything else gets the plain theme with the poster hidden. An ad
     * always uses the plain theme with its own image.
     */
    private void updateBackground(int deviceProp,int model,boolean isHubLock,HomeAdBean ad) {
        if(ad==null) {
            gearBikePoster.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if(DeviceTypeChecks.isGroup2Prop2(deviceProp,model) ){
                gearBikePoster.setVisibility(View.VISIBLE);
                gearBikePoster.setImageResource(R.drawable.gear_bike_info_tip_icon);
                rootLayout.setBackgroundResource(R.drawable.gear_bike_info_bg);
                bottomUnlockLayout.setBackgroundResource(R.drawable.gear_bike_info_bg_2);
                openLockLayout.setBackgroundResource(R.drawable.unlock_btn_bg_select_22);
                return;
            }

            if(DeviceTypeChecks.isGroup2OrLocked(deviceProp,model,isHubLock)) {
                gearBikePoster.setVisibility(View.VISIBLE);
                gearBikePoster.setImageResource(R.drawable.hublock_bike_info_tip_icon);
                rootLayout.setBackgroundResource(R.drawable.hublock_bike_info_bg);
                bottomUnlockLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.col_fcfcfc));
                openLockLayout.setBackgroundResource(R.drawable.unlock_btn_bg_select_33);
                return;
            }

            gearBikePoster.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.drawable.color_fcfcfc_16_top);
            bottomUnlockLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.col_fcfcfc));
            openLockLayout.setBackgroundResource(R.drawable.unlock_btn_bg_select_1);
        }else{
            // Advert images are cropped to fill the poster, while the bundled images are fitted
            // whole.
            gearBikePoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imgUrl = ad.getImg();
            // An ad with no image URL hides the poster, but its link is still kept in homeAd.
            if(TextUtils.isEmpty(imgUrl)) {
                gearBikePoster.setVisibility(View.GONE);
            }else{
                gearBikePoster.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithPlaceholder(mActivity,imgUrl,gearBikePoster,R.drawable.home_top_default_bg);
            }
            rootLayout.setBackgroundResource(R.drawable.color_fcfcfc_16_top);
            bottomUnlockLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.col_fcfcfc));
            openLockLayout.setBackgroundResource(R.drawable.unlock_btn_bg_select_1);
        }
    }

    /**
     * Stopping and disabling the loop first means no page change can fire while the field list is
     * being cleared and refilled.
     */
    private void updateBanner(List<HomeAdBean> adList) {
        if(mActivity == null) {
            return;
        }

        banner.stop();
        banner.isAutoLoop(false);
        this.adList.clear();
        // A null or empty list hides the banner and shows the parking tips in the shared text
        // views.
        if (adList == null || adList.isEmpty()) {
            updateParkArea(vehicleType,subType);
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        this.adList.addAll(adList);
        // Page 0's description is shown straight away because the page listener only reports later
        // page changes.
        updateBannerText(0);
        parkTipTwo.setText("");
        parkTipTwo.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.VISIBLE);
        // Only more than one ad gets the indicator and a loop every 3000; for example, three ads
        // rotate with the indicator visible, while a single ad stays still with the indicator
        // hidden.
        if(this.adList.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            banner.setLoopTime(3000);
            banner.isAutoLoop(true);
        }else {
            indicator.setVisibility(View.GONE);
            banner.setLoopTime(3000);
            banner.isAutoLoop(false);
        }

        // The adapter, its click listener, the page listener and the lifecycle observer are
        // attached only on the first call after create. Later calls only swap the data. The adapter always gets
        // its own copy of the list, so clearing the field list does not change what the banner
        // holds.
        if(adapter == null) {
            banner.addBannerLifecycleObserver(mActivity);
            adapter = new ConfirmUnlockAdAdapter(new ArrayList<>(this.adList), mActivity);
            adapter.setOnBannerListener(new OnBannerListener<HomeAdBean>() {
                @Override
                public void OnBannerClick(HomeAdBean data, int position) {
                    // Null entries are ignored, so clicking such a page does nothing.
                    if(data == null) {
                        return;
                    }
                    AnywheelLinkRouter.Companion.openLink(mActivity,data.getLinkType(),data.getLink(),false);
                }
            });

            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the description text in step with the page the banner settles on.
                    updateBannerText(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            banner.setAdapter(adapter);
            // The false argument keeps the indicator in its place in the inflated layout instead
            // of having the banner attach it.
            banner.setIndicator(indicator,false);

        }else{
            adapter.setDatas(new ArrayList<>(this.adList));
        }
    }

    /**
     * Positions outside the current list, or an empty list, clear the text and do not throw. An ad
     * with an empty description also clears it, so text from the previous page never lingers.
     */
    private void updateBannerText(int position) {
        if(position < 0 || adList.isEmpty() || position >= adList.size()) {
            parkTipOne.setText("");
        }else{
            HomeAdBean ad = adList.get(position);
            String adDesc = ad.getDescription();
            if(TextUtils.isEmpty(adDesc)) {
                parkTipOne.setText("");
            }else{
                parkTipOne.setText(adDesc);
            }
        }
    }


}
