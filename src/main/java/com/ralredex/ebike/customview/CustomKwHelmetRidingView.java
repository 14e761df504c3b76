/*
 * Panel shown during a trip: it inflates its layout, caches the subviews, wires their clicks and
 * fills itself from a SpecifiedTripInfo in bindTripInfo. Taps are sent outward: to the
 * LockClosePresenter for the helmet request, to the Handler as messages 10003 and 10009, and to
 * MainActivity for login checks, toasts, dialogs and guide pages. The timer and cost views are
 * registered with the RidingTimer singleton. setDependencies must run before the end-ride tap,
 * since tryLock uses mainActivity without a null check, and release dismisses any dialog the panel
 * holds.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.common.CityConfig;
import app.common.ShareEventHelper;
import app.dialog.CloseLockDialog;
import app.dialog.ServiceLockTipDialog;
import app.lock.LockClosePresenter;
import app.lock.LockCloseView;
import app.storage2.PrefsStore;

import analytics.AnalyticsManager;

import com.ralredex.ebike.customview.countdowntime.RidingTimer;

import app.util4.DateTimeUtils;

import app.util5.AppHelper;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.ScenicEventsAdapter;
import com.ralredex.ebike.bean.PassBuyTipBean;
import com.ralredex.ebike.bean.PassFreeTipBean;
import com.ralredex.ebike.bean.data.ScenicEventBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.customview.countdowntime.CostView;
import com.ralredex.ebike.customview.countdowntime.DistanceView;
import com.ralredex.ebike.customview.countdowntime.TimerView;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter;
import com.ralredex.ebike.utils.BottomScrollBar;

import java.util.ArrayList;

public class CustomKwHelmetRidingView extends LinearLayout {
    /**
     * Items that openScenicEvent opens by adapter position; initEventList empties it.
     */
    public ArrayList<ScenicEventBean> scenicEvents = new ArrayList<>();
    public ScenicEventsAdapter eventsAdapter = null;
    /**
     * Holds the elapsed seconds last passed to the timer formatter; elapsedText holds the same
     * value as minutes text from AppHelper.formatMinutes.
     */
    public long startTimeMillis ;

    public String elapsedText = "";

    public LockCloseView listener;

    public MainActivity mainActivity;
    public Context context;

    public LinearLayout rootLayout;
    public ImageButton locationButton;
    public Button endRideButton;
    public CostView costView;

    public TextView remainPowerText;
    public DistanceView distanceView;
    public TimerView timerView;
    public TextView serialNumberText;
    public ImageView helmetLocationIcon;
    public LinearLayout forceLayout;

    public LinearLayout buyCardLayout;
    public TextView rideCardTip;
    public ImageView passTipIcon;
    public LinearLayout howToReturnLayout,howToEndLayout;
    public BottomScrollBar bottomScrollBar;
    public ImageView downIcon, upIcon;
    public AppButton openHelmetButton;
    public LinearLayout eventLayout;
    public RecyclerView eventRecycler;

    /**
     * Created on first use by showUnlockDialog and reused after that; release dismisses it and
     * clears the reference.
     */
    public ServiceLockTipDialog unlockDialog;
    public Handler handler;

    /**
     * Copied from the trip in bindTripInfo. deviceGroup and deviceType feed the pass tips and
     * message 10009, and canLockByServer gates the end-ride button.
     */
    public boolean needScanCode;
    public boolean canLockByServer = false;
    public int deviceGroup;
    public int deviceType;
    public int chargeStrategy;

    public LockClosePresenter ridingCallback;
    public View scooterBg;
    /**
     * Dismissed and cleared by release when it is set.
     */
    public CloseLockDialog returnDialog;

    // 用于 XML inflate 的构造函数
    public CustomKwHelmetRidingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 默认构造函数（用于 new View()）
    public CustomKwHelmetRidingView(Context context) {
        this(context, null);
    }

    // 全参数构造函数：初始化视图
    public CustomKwHelmetRidingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setBatteryPercent(double s) {
        // Expects a percentage: dividing by 100 and multiplying back leaves it as it was, and the
        // int cast truncates, so 57.8 shows as "57%".
        remainPowerText.setText(String.format("%d%%", (int) (s / 100 * 100)));
    }

    public void setDistance(int s) {
        distanceView.setText(AppHelper.formatDistance(s));
    }

    public final void bindClickListeners(){
        endRideButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Ending the ride only opens the confirmation dialog; see tryLock.
                tryLock();
            }
        });
        forceLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                sendDeviceGroupMessage();
            }
        });
        // An empty handler still makes the root clickable, so taps on blank areas of the panel are
        // consumed instead of reaching the views behind it.
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {

            }
        });

        // 定位按钮
        locationButton.setOnClickListener(new ThrottledClickListener(300L) {
            @Override public void onThrottledClick() { returnToOriginalPosition(); }
        });

        //充值骑行卡
        buyCardLayout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                openPassPurchase();
            }
        });

        rideCardTip.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                openPassPurchase();
            }
        });

        openHelmetButton.setOnClickListener(new ThrottledClickListener(1500L){
            @Override
            public void onThrottledClick() {
                requestUnlock();
            }
        });

        howToReturnLayout.setOnClickListener(new ThrottledClickListener(1500L){
            @Override
            public void onThrottledClick() {
                ShareEventHelper.Companion.openReturnGuide(mainActivity,true);
            }
        });

        // The arrows and the scooter background follow the bar's edges. Each report is sent only
        // when its arrow actually changes state, so repeated callbacks at the same edge report
        // once.
        bottomScrollBar.setOnCustomTouchListener(new BottomScrollBar.OnCustomTouchListener() {
            @Override
            public void onScrolledToTop() {
                if (upIcon.getVisibility() == GONE) {
                    upIcon.setVisibility(VISIBLE);
                    ShareEventHelper.Companion.reportPanelScrolledToTop(mainActivity, true);
                }
                downIcon.setVisibility(INVISIBLE);
                scooterBg.setVisibility(GONE);
            }

            @Override
            public void onScrolledToBottom() {
                upIcon.setVisibility(GONE);
                if (downIcon.getVisibility() == INVISIBLE) {
                    downIcon.setVisibility(VISIBLE);
                    ShareEventHelper.Companion.reportPanelScrolledToBottom(mainActivity, true);
                }
                if (scooterBg.getVisibility() == GONE) scooterBg.setVisibility(VISIBLE);
            }
        });
    }

    public void refreshBuyCardTip() {
        // Reads the deviceGroup and deviceType fields, so bindTripInfo sets them before calling
        // this.
        PassBuyTipBean tipBean = PassPageUtils.buildBuyTip(deviceGroup,-1, deviceType);
        if (!tipBean.getShowBuyPassTip()) {
            buyCardLayout.setVisibility(GONE);
        }else{
            buyCardLayout.setVisibility(VISIBLE);
            passTipIcon.setImageResource(CityConfig.getInstance().getSuperPassIcon());
            // The tip reads as the purchase string followed by the free-time text, and only the
            // free-time text is styled by highlightBuyCardText.
            String limitTimeText = PassFormatter.formatThisTripFree(context,tipBean.getLimitMinTime());
            String buyTip = context.getString(R.string.common_text_purchaseseason);
            highlightBuyCardText(buyTip, limitTimeText);
        }
    }

    public void bindTripInfo(SpecifiedTripInfo info) {
        // The fields are copied first because refreshBuyCardTip, updateFreeTip and the click
        // handlers read them rather than the info object.
        this.needScanCode = info.getNeedScanCode();
        this.canLockByServer = info.getCanLockByServer();
        this.deviceGroup = info.getDeviceGroup();
        this.deviceType = info.getType();
        this.chargeStrategy = info.getChargeStrategy();
        // Shown as the device label string followed directly by the trip's tno, with no separator
        // added.
        serialNumberText.setText(String.format("%s%s",context.getString(R.string.common_text_devicei),info.getTno()));
        refreshBuyCardTip();
        updateFreeTip(info);
        //电量
        setBatteryPercent(info.getCsBattery());
        //骑行距离
        setRideDistance2(info.getStartTime());

        //骑行时间
        setStartTime(info.getStartTime());
        // The end-ride button is disabled when the server cannot lock, which matches the check in
        // tryLock.
        endRideButton.setEnabled(canLockByServer);

        // Type 11 gets the moped helmet tip icon; every other type gets the standard one.
        if(info.getType() == 11){
            helmetLocationIcon.setImageResource(R.drawable.moped_helmet_unlock_tip_icon);
        }else{
            helmetLocationIcon.setImageResource(R.drawable.helmet_unlock_tip_icon);
        }
    }
    private void setStartTime(long l){
        // Registered with RidingTimer before the formatter and the start time are set; setTime
        // receives the trip's start time.
        RidingTimer.getInstance().register(timerView);
        timerView.setFormat(new TimerView.TimerFormatter() {
            @Override
            public String format(long sec) {
                // Each format call also stores the elapsed seconds and a minutes text in the
                // view's fields as a side effect.
                startTimeMillis = sec;
                elapsedText = AppHelper.formatMinutes(sec);
                // The seconds are cast to int before they are formatted as a duration.
                return DateTimeUtils.Companion.formatDuration((int) sec);
            }
        });
        timerView.setTime(l);
    }

    public void setRideDistance2(long l){
        // The distance is read from the value stored in PrefsStore for this context.
        int ridingDistance = PrefsStore.getInstance().getRidingDistance(context);
        setDistance(ridingDistance);
    }

    public final void highlightBuyCardText(String text, String target) {
        // Example: text "Buy" and target "Free 30 min" give "Buy Free 30 min", and the span covers
        // indexes 4 to 15.
        String fullText = text + " " + target;
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);

        // 设置目标子串的点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Clicking the span does nothing; the span only supplies the white, semibold,
            // non-underlined styling.
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.col_white));
                ds.setUnderlineText(false); // 不显示下划线
                ds.setTypeface(AppFonts.sfProTextSemibold(context));
            }
        };

        int start = fullText.indexOf(target);
        int end = start + target.length();
        spannable.setSpan(clickableSpan, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a pressed span from showing a background color.
        rideCardTip.setHighlightColor(Color.TRANSPARENT);
        rideCardTip.setText(spannable);
        rideCardTip.setMovementMethod(LinkMovementMethod.getInstance()); // 必须加这一行才能响应点击
    }

    public final void requestUnlock() {
        // The trip id comes from PrefsStore rather than from bindTripInfo, and nothing is sent
        // while no presenter has been injected.
        long tripId = PrefsStore.getInstance().getTripId(context);
        if(ridingCallback != null){
            ridingCallback.requestLockClose(tripId,5,false);
        }
    }

    /**
     * 注入依赖
     */
    public void setDependencies(LockCloseView listener,
                                LockClosePresenter ridingCallback,
                                Handler handler,
                                MainActivity mainActivity) {
        this.listener = listener;
        this.ridingCallback = ridingCallback;
        this.handler = handler;
        this.mainActivity = mainActivity;
    }

    /**
     * Nulling unlockDialog makes the next showUnlockDialog build a new dialog instead of reusing
     * the dismissed one.
     */
    public void release(){
        if (unlockDialog != null) {
            unlockDialog.dismiss();
            unlockDialog = null;
        }

        if (returnDialog != null){
            returnDialog.dismiss();
            returnDialog=null;
        }
    }

    public final void initViews() {
        // The layout is inflated without a parent and added at the end with full width and wrapped
        // height. Every lookup must come before bindClickListeners, which dereferences the views.
        // The fonts use the context field, so the constructor sets it before calling this.
        View view = View.inflate(getContext(), R.layout.layout_custom_kw_helmet_riding, null);
        rootLayout = view.findViewById(R.id.root_bike_riding);         // 根布局
        locationButton = view.findViewById(R.id.btn_location_map_main);  // 定位按钮
        endRideButton = view.findViewById(R.id.btn_end_ride);
        costView = view.findViewById(R.id.tv_price);
        costView.setTypeface(AppFonts.sfProTextBold(context));
        remainPowerText = view.findViewById(R.id.tv_remain_power);
        remainPowerText.setTypeface(AppFonts.sfProTextBold(context));
        distanceView = view.findViewById(R.id.tv_distance);
        distanceView.setTypeface(AppFonts.sfProTextBold(context));
        timerView = view.findViewById(R.id.tv_start_time);
        timerView.setTypeface(AppFonts.sfProTextBold(context));
        serialNumberText = view.findViewById(R.id.tv_bike_serial_number);
        forceLayout=view.findViewById(R.id.iv_force);
        buyCardLayout = view.findViewById(R.id.ll_buy_card);
        rideCardTip = view.findViewById(R.id.ride_card_tip);
        passTipIcon = view.findViewById(R.id.iv_pass_tip_icon);
        howToEndLayout = view.findViewById(R.id.ll_how_to_end);
        bottomScrollBar = view.findViewById(R.id.bottom_bar_kw);
        downIcon = view.findViewById(R.id.iv_down);
        upIcon = view.findViewById(R.id.iv_up);
        openHelmetButton = view.findViewById(R.id.btn_open_helmet);
        howToReturnLayout = view.findViewById(R.id.ll_how_return);
        scooterBg = view.findViewById(R.id.scooter_bg_kw);
        eventLayout = view.findViewById(R.id.ll_event);
        eventRecycler = view.findViewById(R.id.rv_event);
        helmetLocationIcon = view.findViewById(R.id.iv_helmet_location_icon);
        bindClickListeners();

        initEventList();

        // 将View添加到布局中
        this.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public final void initEventList(){
        // The list is left empty at setup. The adapter is a fresh ScenicEventsAdapter with a
        // horizontal layout manager, and item taps go through openScenicEvent.
        scenicEvents.clear();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        eventRecycler.setLayoutManager(linearLayoutManager);
        eventsAdapter = new ScenicEventsAdapter(context);
        eventsAdapter.setMListener(new ScenicEventsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                openScenicEvent(pos);
            }
        });
        eventRecycler.setAdapter(eventsAdapter);
    }

    // 展示确认框，确认后跳转引导页
    public final void showUnlockDialog() {
        if(unlockDialog == null){
            // Built once with an empty cancel callback and setCancelable(false); later calls show
            // the same instance again.
            unlockDialog = new ServiceLockTipDialog().show(mainActivity, new ServiceLockTipDialog.ServiceLockListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    showHelmetGuide();
                }
            }).setCancelable(false).showDialog();
        }else{
            unlockDialog.showDialog();
        }
    }

    public final void showHelmetGuide() {
        ShareEventHelper.Companion.openHelmetGuide(mainActivity,true);
    }

    public final void tryLock() {
        // Order matters: login is checked first, then a false canLockByServer shows a toast and
        // stops, and only after both checks does the dialog open.
        if(!mainActivity.checkLoginAndRedirect()) return;
        if(!canLockByServer) {
            mainActivity.showToast2(mainActivity.getString(R.string.common_text_notsupportlock));
            return;
        }
        showUnlockDialog();
    }

    public final void updateFreeTip(SpecifiedTripInfo info){
        PassFreeTipBean tipBean = PassPageUtils.buildFreeTip(deviceGroup,-1,deviceType);
        // With a free tip, the cost view shows fixed pass-fee text and is not registered with
        // RidingTimer. Otherwise updateChargeRules registers it and sets the charge rules from the
        // trip's start time.
        if (tipBean.getShowFreeTip()) {
            CharSequence timeWithDrawable = PassFormatter.formatRidingPassFee(context,tipBean.getLimitMinTime());
            costView.setText(timeWithDrawable);
        }else{
            updateChargeRules(info);
        }
    }

    public final void updateChargeRules(SpecifiedTripInfo info) {
        RidingTimer.getInstance().register(costView);
        costView.setChargingRules(info.getCharge(), info.getStartTime(),"");
    }

    public final void openScenicEvent(int pos) {
        // Out-of-range positions, including any tap while the list is empty, are ignored instead
        // of throwing.
        if (scenicEvents.isEmpty()) return;
        if (pos < 0 || pos >= scenicEvents.size()) return;

        ScenicEventBean item = scenicEvents.get(pos);

        AnywheelLinkRouter.Companion.openLink(mainActivity, 0, item.getLinkAddress(), false);
    }

    public final void openPassPurchase() {
        // Nothing opens without an injected activity or when checkLoginAndRedirect returns false.
        if (mainActivity == null || !mainActivity.checkLoginAndRedirect()) return;
        PassPageUtils.openPassPageByType(mainActivity, 9);
    }

    public final void sendDeviceGroupMessage() {
        if (handler != null) {
            // Removing pending 10009 messages first leaves at most one queued, carrying the
            // current deviceGroup in arg1.
            handler.removeMessages(10009);
            Message msg = handler.obtainMessage();
            msg.what = 10009;
            msg.arg1 = deviceGroup;
            handler.sendMessage(msg);
        }
    }

    // 调用 Activity 的“回到原位”逻辑（触发外部处理）
    public final void returnToOriginalPosition() {
        // The event is logged even when no handler is set. Removing pending 10003 messages first
        // keeps only one request queued.
        AnalyticsManager.getInstance().logEvent(mainActivity, "RIDING_RETURN_ORIGINAL_POSITION", null);
        if (handler != null) {
            handler.removeMessages(10003);
            handler.sendEmptyMessage(10003);
        }
    }

}
