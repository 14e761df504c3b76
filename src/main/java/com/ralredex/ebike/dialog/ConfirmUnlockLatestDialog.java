/*
 * Builds and shows a bottom-anchored dialog that asks the user to confirm unlocking the device
 * whose details are held in LockInfoCache. The expected order is buide, which inflates the layout,
 * binds the views and their click listeners and creates the Dialog; then initMarkerInfo, which
 * reads the lock info and fills each section according to the device group and property; then
 * show. The device group, property, number and charge strategy are stored in fields by
 * initMarkerInfo and read again when the click handlers fire. Tapping the open-lock area or the
 * outer area reports to OnStartRideListener and then closes the dialog.
 */
package com.ralredex.ebike.dialog;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarkerInfoUtil;
import com.ralredex.ebike.manager.MarkerIconManager;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.ebike.utils.GlideUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LockInfoCache;

public class ConfirmUnlockLatestDialog {

    /**
     * Null until buide runs and again after dismissDialog, so close and show do nothing in that
     * state; setCanceledOnTouchOutside then throws on the null reference, and the exception is
     * caught and logged.
     */
    private Dialog dialog;

    private BaseActivity activity;

    private LinearLayout clickOuterLayout;

    private LinearLayout rootLayout;

    private ImageButton locationButton;

    private LinearLayout openLockLayout;

    /**
     * These defaults stay in place until initMarkerInfo runs. The rule, park-tip and copy click
     * handlers read the fields at click time, not when they are bound.
     */
    private String deviceGroup = "";

    private int deviceProp = 0;

    private String deviceTno = "";

    private LinearLayout ruleLayout;

    private TextView ruleText;

    private ImageView ruleArrow;

    private LinearLayout passLayout;

    private TextView passText;

    private AppTextView deviceNameText;

    private ImageView deviceIcon;

    private AppTextView speedText;

    private LinearLayout copyTnoLayout;

    private AppTextView deviceTnoText;

    private LinearLayout balanceLayout;

    private TextView balanceText;

    private ImageView balanceArrow;

    private LinearLayout parkAreaLayout;

    private TextView parkTipOneText;

    private TextView parkTipTwoText;

    private ImageView parkTipIcon;

    private LinearLayout remainPowerLayout;

    private TextView powerText;

    private LinearLayout remainDistanceLayout;

    private TextView distanceText;

    private TextView bottomTipText;

    /**
     * Set only in initMarkerInfo and passed to feeIntro when the rule row is tapped.
     */
    private int chargeStrategy;

    private NestedScrollView parentScrollView;

    /**
     * Nested inside parentScrollView. Its height is capped at the parent's measured height after
     * layout, so long content scrolls inside the parent instead of growing past it.
     */
    private NestedScrollView childScrollView;

    private View headSpaceView;

    private LinearLayout locationIconLayout;

    private LinearLayout otherSpaceLayout;



    /**
     * May be null; both callbacks check it before calling, so closing still happens without a
     * listener.
     */
    private OnStartRideListener startRideListener;

    public ConfirmUnlockLatestDialog() {
    }

    // 绑定ui
    private void bindViews(View view) {
        // Every id looked up here must exist in the inflated layout. A missing id leaves the field
        // null, and later setText or setVisibility calls on it would throw.
        clickOuterLayout = view.findViewById(R.id.ll_click_outer);
        locationButton = view.findViewById(R.id.btn_location);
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
        parkTipOneText = view.findViewById(R.id.tv_park_tip_one);
        parkTipTwoText = view.findViewById(R.id.tv_park_tip_two);
        // ORs the underline flag into the existing paint flags, so any flags already set on the
        // paint are kept.
        parkTipTwoText.getPaint().setFlags(parkTipTwoText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        parkTipIcon = view.findViewById(R.id.iv_park_tip_icon);
        remainPowerLayout = view.findViewById(R.id.ll_remain_power);
        powerText = view.findViewById(R.id.tv_power);
        remainDistanceLayout = view.findViewById(R.id.ll_remain_dis);
        distanceText = view.findViewById(R.id.tv_distance);
        bottomTipText = view.findViewById(R.id.tv_bottom_tip);
        parentScrollView = view.findViewById(R.id.nest_parent);
        childScrollView = view.findViewById(R.id.nest_child);
        headSpaceView = view.findViewById(R.id.view_space_head);
        locationIconLayout = view.findViewById(R.id.ll_location_icon);
        otherSpaceLayout = view.findViewById(R.id.ll_space_other);

    }

    //取消
    private void cancelStartRide(){
        // The listener runs before close, so the callback sees the dialog still showing.
        if(startRideListener!=null){
            startRideListener.cancleStartRide();
        }
        close();
    }

    //开锁
    private void confirmStartRide(){
        // Same order as cancelStartRide: notify first, then dismiss.
        if(startRideListener!=null){
            startRideListener.clickStartRide();
        }
        close();
    }

    /**
     * 创建dialog样式
     *
     * @param activity activity
     * @return dialog
     */
    @SuppressLint("InflateParams")
    public ConfirmUnlockLatestDialog buide(BaseActivity activity, OnStartRideListener startRideListener) {
        // Any dialog left from an earlier buide call on this instance is dismissed and dropped
        // before a new view and Dialog are built. Calling buide twice therefore does not leave two
        // windows.
        this.startRideListener = startRideListener;
        this.activity = activity;
        dismissDialog();
        // Inflated with no parent because the view becomes the dialog's content view;
        // setContentView attaches it afterwards.
        View customView = View.inflate(this.activity, R.layout.confirm_unlock_new_dialog_layout, null);
        bindViews(customView);
        bindClickListeners();
        // The return value is not used; createDialog stores the new Dialog in the field itself.
        createDialog(this.activity, customView);
        return this;
    }

    /**
     * 使对话框消失
     */
    public ConfirmUnlockLatestDialog close() {
        try {
            // Dismisses only a showing dialog and keeps the reference, so show can display the
            // same dialog again later. Any exception is logged under request_error rather than
            // propagated.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 配置 markerInfo
     */
    public ConfirmUnlockLatestDialog initMarkerInfo() {
        // Reads from the cache on each call, so calling initMarkerInfo again picks up whatever
        // lock info is current.
        LockInfo lockInfo = LockInfoCache.getInstance().getLockInfo(activity);
        // Registered before the views are filled, so it fires after the layout pass that measures
        // the new content. It removes itself first so the height cap is applied only once.
        childScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除当前的监听器，确保只执行一次
                childScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The cast requires childScrollView's layout params to be
                // LinearLayout.LayoutParams. Params of any other type would make this throw.
                LinearLayout.LayoutParams parentParam = (LinearLayout.LayoutParams) childScrollView.getLayoutParams();
                int childMeasuredHeight = childScrollView.getMeasuredHeight();
                L.e("NestedScrollLayout", "initMarkerInfo childMeasuredHeight ----------------->" + childMeasuredHeight);
                int parentMeasuredHeight = parentScrollView.getMeasuredHeight();
                L.e("NestedScrollLayout", "initMarkerInfo parentMeasuredHeight ----------------->" + parentMeasuredHeight);

                // 在这里执行 NestedScrollView 测量完成后的操作
                if (childMeasuredHeight > parentMeasuredHeight) {
                    parentParam.height = parentMeasuredHeight;
                    childScrollView.setLayoutParams(parentParam);
                }

            }
        });

        // Kept in fields rather than locals because the click listeners bound in buide read them
        // later.
        deviceGroup = MarkerInfoUtil.Companion.wrapDeviceGroup(lockInfo);
        deviceProp = MarkerInfoUtil.Companion.wrapDeviceProp(lockInfo);
        deviceTno = MarkerInfoUtil.Companion.wrapDeviceTno(lockInfo);

        String deviceGroupIcon = MarkerInfoUtil.Companion.wrapDeviceIcon(lockInfo);
        String passRule = MarkerInfoUtil.Companion.wrapDevicePriceRule(lockInfo);
        chargeStrategy = MarkerInfoUtil.Companion.wrapDeviceChargeStrategy(lockInfo);
        int deviceBattery = MarkerInfoUtil.Companion.wrapDeviceCsBattery(lockInfo);
        double deviceDistance = MarkerInfoUtil.Companion.wrapDeviceEstimatedAvailable(lockInfo);
        boolean hostLock = MarkerInfoUtil.Companion.wrapDeviceHubLock(lockInfo);

        // Each update method sets both the text and the visibility of its own section, keyed on
        // the same group string. Sections never depend on one another, so the order of these calls
        // does not matter.
        updateDeviceName(deviceGroup, deviceProp,hostLock);
        updateSpeed(deviceGroup);
        updateDeviceTno(deviceTno);
        loadDeviceIcon(deviceGroupIcon);
        updateParkArea(deviceGroup, deviceProp);
        updatePassInfo(passRule, deviceGroup, deviceProp);
        updateBalance();
        updateBatteryAndDistance(deviceGroup, deviceBattery, deviceDistance);
        updateBottomTip(deviceGroup,deviceProp);
        return this;
    }

    private void updateBalance(){
        // The balance comes from the user deposit cache at the time of the call. It is not
        // refreshed while the dialog stays open.
        String balanceStr = UserInfoDepositCacheData.newInstance().getUserBalanceWithSymbol();
        balanceText.setText(String.format("%s%s", activity.getString(R.string.common_text_currentbal), balanceStr));
    }

    private Dialog createDialog(Activity context, View view) {
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background is visible.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The dialog is anchored to the bottom of the screen. The attributes are read and written
        // back unchanged.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 销毁dialog
     */
    private void dismissDialog() {
        // Unlike close, this dismisses whether or not the dialog is showing, and it nulls the
        // field so that buide starts from scratch.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * 设置是否可取消
     *
     * @param cancelable 点击外部是否可取消
     */
    public ConfirmUnlockLatestDialog setCanceledOnTouchOutside(boolean cancelable) {
        // Sets both outside-touch and back-key cancellation from the same flag. Cancelling through
        // either path dismisses the Dialog directly, without calling cancelStartRide, so the
        // listener is not told.
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Replaces the listener passed to buide. Later clicks use the new one, because
     * confirmStartRide and cancelStartRide read the field at click time.
     */
    public void setOnStartRideListener(OnStartRideListener startRideListener) {
        this.startRideListener = startRideListener;
    }

    public ConfirmUnlockLatestDialog show() {
        try {
            // Skips show when no dialog exists yet or it is already showing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Group "1" maps to the escooter name and "4" to ebike. Group "2" maps to family when the
     * property is 1, otherwise to hublock or citybike depending on hubLock. Any other value,
     * including an empty group, falls back to citybike.
     */
    private void updateDeviceName(String deviceGroup, int deviceProp, boolean hubLock ) {
        if ("1".equals(deviceGroup)) {
            deviceNameText.setText(R.string.common_text_escooter);
        } else if ("2".equals(deviceGroup)) {
            if (deviceProp == 1) {
                deviceNameText.setText(R.string.common_text_family);
            } else {
                if(hubLock){
                    deviceNameText.setText(R.string.common_text_hublock);
                }else{
                    deviceNameText.setText(R.string.common_text_citybike);
                }
            }
        } else if ("4".equals(deviceGroup)) {
            deviceNameText.setText(R.string.common_text_ebike);
        } else {
            deviceNameText.setText(R.string.common_text_citybike);
        }
    }


    private void updateSpeed(String deviceGroup) {
        // The speed line is shown only for group "4"; every other group hides it.
        boolean showSpeed = "4".equals(deviceGroup);
        if (showSpeed) {
            //展示
            speedText.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            speedText.setVisibility(View.GONE);
        }
    }

    private void updateDeviceTno(String deviceTno) {
        // An empty or null number shows the label followed by "-"; otherwise the number is
        // appended directly to the label.
        if (TextUtils.isEmpty(deviceTno)) {
            deviceTnoText.setText(String.format("%s-", activity.getString(R.string.common_text_deviced)));
        } else {
            deviceTnoText.setText(String.format("%s%s", activity.getString(R.string.common_text_deviced), deviceTno));
        }
    }

    //更新车辆icon
    private void loadDeviceIcon(String deviceIconUrl) {
        // With no icon URL the default drawable is set directly. Otherwise MarkerIconManager
        // resolves the final URL, and Glide loads it with the default drawable passed along.
        if (TextUtils.isEmpty(deviceIconUrl)) {
            deviceIcon.setImageResource(R.drawable.ride_device_default_icon);
        } else {
            // activity is set in buide, so before that nothing is loaded and the icon keeps its
            // layout image.
            if (activity != null) {
                String url = MarkerIconManager.getInstance().getTargetUrl(deviceIconUrl);
                GlideUtil.getInstance().commonLoadByUrl2(activity, url,
                        deviceIcon, R.drawable.ride_device_default_icon);
            }
        }
    }

    //更新停车区
    private void updateParkArea(String deviceGroup, int deviceProp) {
        boolean isEscooter = "1".equals(deviceGroup);
        boolean isBicycle = "2".equals(deviceGroup);
        boolean isEbike = "4".equals(deviceGroup);
        // Scooters and ebikes share the same tip text, the tappable second line and the scooter
        // icon.
        if (isEscooter || isEbike) {
            parkAreaLayout.setVisibility(View.VISIBLE);
            // 不在指定的停车区的地方
            parkTipOneText.setText(activity.getString(R.string.common_text_donotexarea));
            // 更多地图点击事件
            parkTipTwoText.setText(activity.getString(R.string.common_text_mapmore));
            parkTipTwoText.setVisibility(View.VISIBLE);
            parkTipIcon.setImageResource(R.drawable.ride_scooter_park_area_tip_icon);
        } else if (isBicycle) {
            parkAreaLayout.setVisibility(View.VISIBLE);
            if (deviceProp == 1) {
                //在亲子车停车区的地方
                parkTipOneText.setText(activity.getString(R.string.common_text_parkwithin));
                parkTipTwoText.setText(activity.getString(R.string.common_text_tapfamilyzone));
                parkTipTwoText.setVisibility(View.VISIBLE);
                parkTipIcon.setImageResource(R.drawable.ride_family_park_area_tip_icon);
            } else {
                //停在指定的停车区的地方
                parkTipOneText.setText(activity.getString(R.string.common_text_parkdsgarea));
                // Clears and hides the second line for ordinary bicycles. Its click listener stays
                // bound but cannot be reached while the view is gone.
                parkTipTwoText.setText("");
                parkTipTwoText.setVisibility(View.GONE);
                parkTipIcon.setImageResource(R.drawable.ride_bicycle_park_area_tip_icon);
            }
        } else {
            //隐藏
            parkAreaLayout.setVisibility(View.GONE);
        }
    }

    //更新剩余电量和骑行距离
    private void updateBatteryAndDistance(String deviceGroup, int deviceBattery,
                                          double deviceDistance) {
        // Example: battery 80 becomes "80%", which fills the remaining-power format string.
        // Distance 12.5 is joined as "12.5" between the ride label and the km label. Because a
        // double is converted with string concatenation, 3 shows as "3.0".
        boolean isEscooter = "1".equals(deviceGroup);
        boolean isEbike = "4".equals(deviceGroup);
        if (isEscooter || isEbike) {
            remainPowerLayout.setVisibility(View.VISIBLE);
            remainDistanceLayout.setVisibility(View.VISIBLE);
            // 剩余电量
            powerText.setText(String.format(activity.getString(R.string.common_text_remaining),
                    deviceBattery + "%"));
            // 可骑行距离
            distanceText.setText(String.format("%s%s%s",activity.getString(R.string.common_text_beabletoride),deviceDistance+"",activity.getString(R.string.common_text_km)));
        } else {
            remainPowerLayout.setVisibility(View.GONE);
            remainDistanceLayout.setVisibility(View.GONE);
        }
    }


    private void updateBottomTip(String deviceGroup, int groupProp) {
        // Groups "1" and "4" show the speed-reduction notice, and group "2" shows the family
        // notice only when the property is 1. All other cases hide the tip.
        if ("1".equals(deviceGroup)|| "4".equals(deviceGroup)) {
            bottomTipText.setVisibility(View.VISIBLE);
            bottomTipText.setText(activity.getString(R.string.common_text_speedreduce));
        } else if ("2".equals(deviceGroup)) {
            // 亲子车提示
            if(groupProp==1){
                bottomTipText.setVisibility(View.VISIBLE);
                bottomTipText.setText(activity.getString(R.string.common_text_notefamily));
            }else{
                bottomTipText.setVisibility(View.GONE);
            }
        } else {
            bottomTipText.setVisibility(View.GONE);
        }
    }
    //更新计费规则
    private void updatePassInfo(String passRule, String deviceGroup, int deviceProp) {
        // For scooters and ebikes, passRule is inserted into one of two format strings depending
        // on whether the user has a scooter pass. Bicycles show passRule as it is.
        boolean isEscooter = "1".equals(deviceGroup);
        boolean isBicycle = "2".equals(deviceGroup);
        boolean isEbike = "4".equals(deviceGroup);
        if (isEscooter || isEbike) {
            // 计费规则显示
            ruleLayout.setVisibility(View.VISIBLE);
            // This local shadows the ruleText field inside this branch only, which is why the
            // field is reached through this.ruleText below.
            String ruleText;
            if (UserInfoDepositCacheData.newInstance().haveScooterPass()) {
                ruleText = String.format(activity.getString(R.string.common_text_freeunlock), passRule);
                this.ruleText.setText(ruleText);
                // The pass line shows the allowed minutes from the scooter pass limit. The bicycle
                // branch instead uses getPassLimitMin.
                int allowTime = UserInfoDepositCacheData.newInstance().getScooterPassLimitMin();
                passText.setText(String.format(activity.getString(R.string.common_text_riding_passfee), String.valueOf(allowTime)));
                passLayout.setVisibility(View.VISIBLE);
            } else {
                ruleText = String.format(activity.getString(R.string.common_text_unlock), passRule);
                this.ruleText.setText(ruleText);
                passLayout.setVisibility(View.GONE);
            }
        } else if (isBicycle) {
            ruleLayout.setVisibility(View.VISIBLE);
            // Outside the first branch no local is declared, so ruleText here is the TextView
            // field.
            ruleText.setText(passRule);
            if (deviceProp == 1) {
                //亲子车不显示通行证计费方式
                passLayout.setVisibility(View.GONE);
            } else {
                if (UserInfoDepositCacheData.newInstance().haveBikePass()) {
                    int allowTime = UserInfoDepositCacheData.newInstance().getPassLimitMin();
                    passText.setText(String.format(activity.getString(R.string.common_text_riding_passfee), String.valueOf(allowTime)));
                    passLayout.setVisibility(View.VISIBLE);
                } else {
                    passLayout.setVisibility(View.GONE);
                }
            }
        } else {
            ruleLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        // Outer-area taps go through cancelStartRide, so the listener is notified before the
        // dialog closes.
        clickOuterLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                cancelStartRide();
            }
        });
        // 消费内容区域的点击，不触发外层取消
        rootLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {

            }
        });
        // Returns false so the touch continues to the click listener bound just below. The handler
        // only changes the press colors.
        ruleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                applyPressState(event, ruleText, ruleArrow);
                return false;
            }
        });
        ruleLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                MarkerInfoUtil.Companion.feeIntro(activity, deviceGroup, chargeStrategy);
            }
        });
        // Unlike the other listeners, this one passes 2000L to the AbstractCustomClickListener2
        // constructor.
        openLockLayout.setOnClickListener(new AbstractCustomClickListener2(2000L) {
            @Override
            public void onSingleClickListener() {
                confirmStartRide();
            }
        });
        copyTnoLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // deviceTno is read at click time, so it holds the value set by the most recent
                // initMarkerInfo, or "" if that never ran.
                MarkerInfoUtil.Companion.goCopyTno(activity, deviceTno);
            }
        });
        balanceLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                MarkerInfoUtil.Companion.goToBalanceCharge(activity);
            }
        });
        balanceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                applyPressState(event, balanceText, balanceArrow);
                return false;
            }
        });
        parkTipTwoText.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // Uses the group and property stored by initMarkerInfo, the same values that
                // decided the tip text.
                MarkerInfoUtil.Companion.goToParkArea(activity,deviceGroup,deviceProp);
            }
        });
    }

    /**
     * ACTION_DOWN applies the pressed color and arrow, and ACTION_UP or ACTION_CANCEL restores the
     * normal ones. Move events are ignored, so the pressed look stays until the gesture ends.
     */
    private void applyPressState(MotionEvent event, TextView textView, ImageView iconView) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.col_7d84ba));
            iconView.setImageResource(R.drawable.ride_right_arrow_30_icon_press_true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.col_30355A));
            iconView.setImageResource(R.drawable.ride_right_arrow_30_icon);
        }
    }


   /**
    * clickStartRide is called when the open-lock area is tapped, and cancleStartRide when the
    * outer area is tapped. In both cases the dialog is closed right after the call.
    */
   public interface OnStartRideListener {
        // 点击启动骑行
        void clickStartRide();

        //取消启动骑行
        void cancleStartRide();

    }


}
