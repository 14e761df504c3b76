/*
 * Builds the in-ride panel for a trip. It inflates one layout, looks up its child views, wires
 * their clicks, and fills them from a SpecifiedTripInfo passed to bindTripInfo. Trip fields copied
 * there (device group, trip type, server-lock flag) decide the pass tips, the fare display and
 * whether ending the ride is allowed. Taps either post messages on the injected Handler, open
 * pages through the activity, or show a lock dialog, so setDependencies must be called before the
 * user interacts. The cost and timer views register with the shared RidingTimer, and release
 * dismisses and drops the held dialogs.
 */
package com.ralredex.ebike.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ralredex.ebike.global.HandleCodeConstant;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter;
import com.ralredex.ebike.utils.BottomScrollBar;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.common.CityConfig;
import app.common.ShareEventHelper;
import analytics.AnalyticsManager;
import app.dialog.CloseLockDialog;
import app.dialog.ServiceLockTipDialog;
import app.lock.LockClosePresenter;
import app.lock.LockCloseView;
import app.storage2.PrefsStore;
import app.util4.DateTimeUtils;
import app.util5.AppHelper;

import com.ralredex.ebike.customview.countdowntime.RidingTimer;

import java.util.ArrayList;

public class CustomKwRidingView extends LinearLayout {
    public Context context;
    public MainActivity activity;
    public LinearLayout rootLayout;
    public ImageButton locationButton;
    public Button endRideButton;
    public CostView costView;
    public TextView serialNumberText;
    public LinearLayout forceLayout;
    public TextView remainPowerText;
    public DistanceView distanceView;
    public TimerView timerView;
    public LinearLayout buyCardLayout;
    public ImageView passTipIcon;
    public TextView rideCardTip;
    /**
     * Copied from the trip in bindTripInfo. It is read by both pass-tip builders and sent as arg1
     * of the unable-to-end message.
     */
    public int deviceGroup;
    public int tripType;
    public int chargeStrategy;
    public boolean needScanCode;
    /**
     * Set from the trip. It enables endRideButton and is the gate handleLockClick checks before
     * showing the lock dialog.
     */
    public boolean canLockByServer;
    public LinearLayout howToEndLayout;
    public BottomScrollBar bottomScrollBar;
    public ImageView downIcon, upIcon;
    public View onLockClick;
    public LockClosePresenter service;
    public LockCloseView callback;
    public CloseLockDialog tipDialog;
    public Handler handler;
    /**
     * Created on the first showLockDialog call and reused after that; release dismisses it and
     * clears it, so the next call builds a new one.
     */
    public ServiceLockTipDialog lockDialog;
    public ArrayList<ScenicEventBean> scenicEvents = new ArrayList<>();
    public ScenicEventsAdapter eventsAdapter = null;
    public LinearLayout eventLayout;
    public RecyclerView eventRecycler;
    /**
     * Rewritten by the timer formatter on each format call with the value it was given.
     * startTimeText holds the same value passed through AppHelper.formatMinutes, so both reflect
     * the last formatted tick.
     */
    public long elapsedTime;
    public String startTimeText = "";

    public CustomKwRidingView(Context context) {
        this(context, null);
    }

    public CustomKwRidingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomKwRidingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initViews, which reads context for the fonts and for the events
        // adapter.
        this.context = context;
        initViews();
    }

    /**
     * Relies on the fields that initViews fills from the inflated layout. Each listener here is
     * attached to one of those views, so they must already be looked up.
     */
    public final void bindClickListeners() {
        endRideButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                handleLockClick();
            }
        });

        forceLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                sendRidingMessage();
            }
        });

        // An empty listener still makes the root clickable, so taps on blank panel area are
        // consumed here instead of reaching views behind it.
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {

            }
        });

        locationButton.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
                sendReturnMessage();
            }
        });

        // The buy layout and the tip text below both lead to the same purchase flow.
        buyCardLayout.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
               openCardPurchase();
            }
        });

        rideCardTip.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
                openCardPurchase();
            }
        });

        // Keeps the up arrow, down arrow and lock area in step with the scroll position. When the
        // event list is hidden, both ends collapse all three the same way.
        bottomScrollBar.setOnCustomTouchListener(new BottomScrollBar.OnCustomTouchListener() {
            @Override
            public void onScrolledToTop() {
                //判断事件列表是否展示
                if (eventLayout.getVisibility() == View.GONE) {
                    //到顶，直接隐藏上下按钮
                    upIcon.setVisibility(View.GONE);
                    downIcon.setVisibility(View.INVISIBLE);
                    //同时disable底部锁车按钮
                    onLockClick.setVisibility(View.GONE);
                    return;
                }
                // The shown flag is recorded only on the change from GONE to VISIBLE, not on every
                // arrival at the top.
                if (upIcon.getVisibility() == View.GONE) {
                    upIcon.setVisibility(View.VISIBLE);
                    ShareEventHelper.Companion.setUpIconShown(activity, true);
                }
                //到顶部，锁车隐藏
                downIcon.setVisibility(View.INVISIBLE);
                //同时disable底部锁车按钮
                onLockClick.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToBottom() {
                //判断事件列表是否展示
                if (eventLayout.getVisibility() == View.GONE) {
                    //直接隐藏上下按钮
                    upIcon.setVisibility(View.GONE);
                    downIcon.setVisibility(View.INVISIBLE);
                    //同时disable底部锁车按钮
                    onLockClick.setVisibility(View.GONE);
                    return;
                }
                //到底部，锁车显示
                upIcon.setVisibility(View.GONE);
                // As at the top, the shown flag is recorded only when the down arrow changes from
                // INVISIBLE to VISIBLE.
                if (downIcon.getVisibility() == View.INVISIBLE) {
                    downIcon.setVisibility(View.VISIBLE);
                    ShareEventHelper.Companion.setDownIconShown(activity, true);
                }

                // At the bottom the lock area becomes visible; reaching the top hides it again.
                if (onLockClick.getVisibility() == View.GONE) {
                    onLockClick.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Supplies the collaborators the click handlers use. Until this is called, activity and
     * handler are null: openCardPurchase returns early, the message senders skip posting, and
     * handleLockClick needs the activity to be set.
     */
    public void setDependencies(LockCloseView callback, LockClosePresenter service
            , Handler handler, MainActivity activity) {

        this.callback = callback;
        this.service = service;
        this.handler = handler;
        this.activity = activity;
    }


    /**
     * Shows buyCardLayout only when the built buy tip asks for it; otherwise it hides the layout
     * and leaves the icon and text untouched. Reads deviceGroup and tripType, so it must follow
     * the field copies in bindTripInfo.
     */
    public void refreshPassTip() {
        PassBuyTipBean buyTipBean = PassPageUtils.buildBuyTip(deviceGroup, -1, tripType);
        if (!buyTipBean.getShowBuyPassTip()) {
            buyCardLayout.setVisibility(View.GONE);
            return;
        }
        buyCardLayout.setVisibility(View.VISIBLE);
        passTipIcon.setImageResource(CityConfig.getInstance().getSuperPassIcon());
        String title = context.getString(R.string.common_text_purchaseseason);
        String tip = PassFormatter.formatThisTripFree(context, buyTipBean.getLimitMinTime());
        bindPurchaseTip(title, tip);
    }


    /**
     * The trip fields are copied first because refreshPassTip and bindFreePass read deviceGroup
     * and tripType.
     */
    public void bindTripInfo(SpecifiedTripInfo tripInfo) {
        needScanCode = tripInfo.getNeedScanCode();
        canLockByServer = tripInfo.getCanLockByServer();
        deviceGroup = tripInfo.getDeviceGroup();
        tripType = tripInfo.getType();
        chargeStrategy = tripInfo.getChargeStrategy();

        // The serial text is the device label resource followed directly by the trip number, with
        // no separator added.
        serialNumberText.setText(String.format("%s%s", context.getString(R.string.common_text_devicei), tripInfo.getTno()));
        refreshPassTip();
        bindFreePass(tripInfo);
        setBatteryPercent(tripInfo.getCsBattery());

        // The distance shown comes from the value kept in PrefsStore, not from the trip.
        setRideDistance2(tripInfo.getStartTime());
        setStartTime(tripInfo.getStartTime());
        endRideButton.setEnabled(canLockByServer);
    }

    /**
     * When a free-ride tip applies, costView shows the free-time text and is not registered with
     * RidingTimer. Otherwise bindChargeRules registers it, so the fare is computed from the charge
     * rules.
     */
    public final void bindFreePass(SpecifiedTripInfo tripInfo) {
        PassFreeTipBean passFreeTipBean = PassPageUtils.buildFreeTip(deviceGroup, -1, tripType);
        if (passFreeTipBean.getShowFreeTip()) {
            costView.setText(PassFormatter.formatRidingPassFee(context, passFreeTipBean.getLimitMinTime()));
        } else {
            bindChargeRules(tripInfo);
        }
    }

    /**
     * Registers timerView with the shared RidingTimer and installs a formatter. Each format call
     * also stores its value in elapsedTime and startTimeText as a side effect.
     */
    private void setStartTime(long time) {
        // 更新计时器
        RidingTimer.getInstance().register(timerView);
        timerView.setFormat(new TimerView.TimerFormatter() {
            @Override
            public String format(long time) {
                elapsedTime = time;
                startTimeText = AppHelper.formatMinutes(time);
                // The value is narrowed to int before formatting.
                return DateTimeUtils.Companion.formatDuration((int) time);
            }
        });
        timerView.setTime(time);
    }

    /**
     * Inflates with a null parent so the layout is built on its own. It then attaches the layout
     * to this view with match-parent width and wrap-content height.
     */
    public final void initViews() {

        // Inflate and add the riding view
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.layout_custom_kw_riding, null);

        // Initialize all views
        rootLayout = view.findViewById(R.id.root_bike_riding);
        locationButton = view.findViewById(R.id.btn_location_map_main);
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
        forceLayout = view.findViewById(R.id.iv_force);
        buyCardLayout =  view.findViewById(R.id.ll_buy_card);
        rideCardTip = view.findViewById(R.id.ride_card_tip);
        passTipIcon =  view.findViewById(R.id.iv_pass_tip_icon);
        howToEndLayout = view.findViewById(R.id.ll_how_to_end);
        bottomScrollBar = view.findViewById(R.id.bottom_bar_kw);
        downIcon = view.findViewById(R.id.iv_down);
        upIcon = view.findViewById(R.id.iv_up);
        onLockClick = view.findViewById(R.id.scooter_bg_kw);
        eventLayout = view.findViewById(R.id.ll_event);
        eventRecycler= view.findViewById(R.id.rv_event);
        // Bind click listeners
        bindClickListeners();
        // Runs after eventRecycler is looked up, since it attaches the layout manager and adapter
        // to it.
        initEventList();
        // Add the view to the main layout
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts with scenicEvents empty and a horizontal list. Item clicks are routed by position to
     * openScenicEvent, which checks each position against scenicEvents.
     */
    public final void initEventList() {
        //默认是个空列表
        scenicEvents.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        eventRecycler.setLayoutManager(layoutManager);
        eventsAdapter = new ScenicEventsAdapter(context);
        eventsAdapter.setMListener(new ScenicEventsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openScenicEvent(position);
            }
        });
        eventRecycler.setAdapter(eventsAdapter);
    }

    /**
     * Registering with RidingTimer lets costView keep updating the fare from the trip start
     * time.
     */
    public final void bindChargeRules(SpecifiedTripInfo item) {
        RidingTimer.getInstance().register(costView);
        costView.setChargingRules(item.getCharge(), item.getStartTime(), "");
    }

    /**
     * Returns without action when no activity is set or the login check fails; otherwise it opens
     * the pass page with a fixed type of 9.
     */
    public final void openCardPurchase() {
        if (activity == null || !activity.checkLoginAndRedirect()) return;
        PassPageUtils.openPassPageByType(activity, 9);
    }

    /**
     * Removing pending messages first keeps at most one unable-to-end message queued. arg1 carries
     * the current deviceGroup.
     */
    public final void sendRidingMessage() {
        if (handler != null) {
            handler.removeMessages(HandleCodeConstant.UNABLE_TO_END_TRIP);
            Message message = handler.obtainMessage();
            message.what = HandleCodeConstant.UNABLE_TO_END_TRIP;
            message.arg1 = deviceGroup;
            handler.sendMessage(message);
        }
    }

    /**
     * The analytics event is logged even when no handler is set. Any queued location-button
     * message is removed before a new empty one is sent.
     */
    public final void sendReturnMessage() {
        AnalyticsManager.getInstance().logEvent(activity, "RIDING_RETURN_ORIGINAL_POSITION", null);
        if (handler != null) {
            handler.removeMessages(HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE);
            handler.sendEmptyMessage(HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE);
        }
    }

    /**
     * Order matters. Login is checked first, then the server-lock flag, which shows a
     * not-supported toast and stops. Only after both does the lock dialog appear. Needs activity
     * from setDependencies.
     */
    public final void handleLockClick() {


        if (!activity.checkLoginAndRedirect()) return;

        if (!canLockByServer) {
            activity.showToast2(activity.getString(R.string.common_text_notsupportlock));
            return;
        }

        showLockDialog();
    }

    public final void showDeviceDialog() {
        ShareEventHelper.Companion.showDeviceTip(activity, true);
    }

    /**
     * Builds the non-cancelable dialog once and reuses it. Confirming leads to the device tip;
     * cancelling does nothing.
     */
    public final void showLockDialog() {
        if (lockDialog == null) {
            lockDialog = new ServiceLockTipDialog().show(activity, new ServiceLockTipDialog.ServiceLockListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    showDeviceDialog();
                }
            }).setCancelable(false).showDialog();
        } else {
            lockDialog.showDialog();
        }
    }

    /**
     * Example: 57.8 gives 57.8 / 100 * 100 = 57.8, which the int cast truncates to 57, shown as
     * "57%". The doubled percent sign in the format prints a literal %.
     */
    public void setBatteryPercent(double percent) {
        remainPowerText.setText(String.format("%d%%", (int) (percent / 100 * 100)));
    }

    /**
     * Joins the two strings with a space and styles where call occurs. For example, tip "Buy pass"
     * and call "Free" give "Buy pass Free", with the span from 9 to 13. The span's onClick does
     * nothing; it only draws that part white, semibold and without an underline.
     */
    public final void bindPurchaseTip(String tip, String call) {
        String content = tip + " " + call;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // If call also appears inside tip, the span lands on that earlier match.
        int start = content.indexOf(call);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.col_white));
                ds.setUnderlineText(false);
                ds.setTypeface(AppFonts.sfProTextSemibold(context));
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, start, start + call.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tint LinkMovementMethod would draw while the span is
        // pressed.
        rideCardTip.setHighlightColor(Color.TRANSPARENT);
        rideCardTip.setText(spannableStringBuilder);
        rideCardTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showDistance(int meters) {
        distanceView.setText(AppHelper.formatDistance(meters));
    }

    public void setRideDistance2(long courseId) {
        int distance = PrefsStore.getInstance().getRidingDistance(context);
        showDistance(distance);
    }

    /**
     * Each dialog is dismissed only if present and then set to null, so repeated calls do nothing
     * more.
     */
    public void release() {
        if (lockDialog != null) {
            lockDialog.dismiss();
            lockDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * An empty list or an out-of-range position returns silently; otherwise the event's link
     * address is handed to the link router.
     */
    public final void openScenicEvent(int position) {

        if (scenicEvents.isEmpty() || position < 0 || position >= scenicEvents.size())
            return;

        ScenicEventBean bean = scenicEvents.get(position);
        AnywheelLinkRouter.Companion.openLink(activity, 0, bean.getLinkAddress(), false);

    }
}
