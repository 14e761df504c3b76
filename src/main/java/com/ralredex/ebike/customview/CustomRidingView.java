/*
 * Builds the in-ride panel shown during a trip. The constructor inflates layout_custom_riding,
 * caches its child views and wires the click and scroll listeners. The host must then call bind to
 * supply the activity, the handler and the lock collaborators. bindTripInfo copies device and trip
 * fields from a SpecifiedTripInfo, then refreshes each section in turn: pass tip, free or charged
 * cost, timer, start time or battery, distance and lock controls, all of which branch on the
 * copied fields. Clicks post messages to the host handler, open pages through the activity, or
 * show dialogs whose references are kept so release can dismiss them.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import app.common.Navigator;
import app.common.ShareEventHelper;
import app.config.AppConfigStore;
import com.ralredex.ebike.customview.countdowntime.RidingTimer;
import app.dialog.CloseLockDialog;
import app.dialog.EndTripDialog;
import app.dialog.ServiceLockTipDialog;
import app.lock.LockClosePresenter;
import app.lock.LockCloseView;
import app.storage2.PrefsStore;
import app.util.Logger;
import app.util.UrlParamUtils;
import app.util4.DateTimeUtils;
import app.util5.AppHelper;
import app.util5.DateUtils;
import analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view fields are public and are filled by initViews, while the trip fields below keep Java
 * defaults until bindTripInfo runs.
 */
public class CustomRidingView extends LinearLayout {
    public Context context;
    public LinearLayout rootLayout;
    public ImageButton locationButton;

    public CostView costView;


    public DistanceView distanceView;
    public AppTextView startTimeText, startTimeTipText, rideTimeTipText;
    public TimerView timerView;

    public TextView serialNumberText;
    public LinearLayout forceLayout;
    public LinearLayout buyCardLayout;
    public ImageView rideIcon;
    public TextView rideCardTipText;
    public LinearLayout howToEndLayout;
    public ImageView lockArrow;
    public TextView lockTipText;
    public View lineHowToUseView;
    public AppButton howToLockButton;
    public AppButton serviceLockButton;
    public LinearLayout familyTipLayout;
    public AppTextView familyTipText;
    public HorizontalScrollView ridingScrollView;
    public ImageView upArrow, downArrow;
    public BottomScrollBar bottomScrollBar;
    public View scooterBackground;
    public LinearLayout eventLayout;
    public RecyclerView eventRecycler;
    /**
     * Most branching here reads this value: group 4 shows battery instead of start time, uses the
     * press-lock end text and keeps the service lock button visible.
     */
    public int deviceGroup;
    /**
     * Read only as a query parameter for the billing rules page.
     */
    public int chargeStrategy;


    /**
     * Set only through bind and null until then.
     */
    public MainActivity activity;
    public LockCloseView connector;
    public LockClosePresenter tripCallback;
    /**
     * Receives UNABLE_TO_END_TRIP and CLICK_LOCATION_BUTTON_CODE messages; every send is skipped
     * while it is null.
     */
    public Handler handler;
    /**
     * Holds only the most recent EndTripDialog, which is the one release dismisses.
     */
    public EndTripDialog tipDialog;
    @Nullable
    public ServiceLockTipDialog lockDialog = null;
    @Nullable
    public CloseLockDialog unableDialog = null;
    public int tripType;

    public ArrayList<ScenicEventBean> scenicEvents = new ArrayList<>();
    public ScenicEventsAdapter eventsAdapter = null;

    public boolean needScanCode;
    public int deviceProp;
    /**
     * Stays -1 until updatePassTip copies the type from the buy tip; openPassPurchase forwards
     * whatever value is held.
     */
    public int passType = -1;
    /**
     * Copied from trip info; it decides whether the service lock button is enabled and whether
     * onLockClick opens the dialog.
     */
    public boolean canLockByServer;
    /**
     * elapsedTime and rideTimeText are written by the timer formatter on each format call, so they
     * hold the last formatted value.
     */
    public long elapsedTime;
    public String rideTimeText = "";

    public CustomRidingView(Context context) {
        this(context, null);
    }

    public CustomRidingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is stored before initViews because the font lookups there read this field.
     */
    public CustomRidingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The hub-lock flag and device group 4 lead to the same state: press-lock text, a shown but
     * disabled end layout with its divider, no arrow and no how-to-lock button. Any other case
     * reverses each of these settings.
     */
    public final void updateLockUi(boolean showReturnDecision) {
        if (showReturnDecision) {
            lockTipText.setText(context.getString(R.string.common_text_presslockendtrip));
            howToEndLayout.setEnabled(false);
            lockArrow.setVisibility(View.GONE);
            howToEndLayout.setVisibility(View.VISIBLE);
            lineHowToUseView.setVisibility(View.VISIBLE);
            howToLockButton.setVisibility(View.GONE);
            return;
        }

        if (deviceGroup == 4) {
            lockTipText.setText(context.getString(R.string.common_text_presslockendtrip));
            howToEndLayout.setEnabled(false);
            lockArrow.setVisibility(View.GONE);
            howToEndLayout.setVisibility(View.VISIBLE);
            lineHowToUseView.setVisibility(View.VISIBLE);
            howToLockButton.setVisibility(View.GONE);
            return;
        }

        lockTipText.setText(context.getString(R.string.common_text_turnoff));
        howToEndLayout.setEnabled(true);
        lockArrow.setVisibility(View.VISIBLE);
        howToEndLayout.setVisibility(View.GONE);
        lineHowToUseView.setVisibility(View.GONE);
        howToLockButton.setVisibility(View.VISIBLE);
    }

    /**
     * Registers costView with the shared RidingTimer, then passes the charge and start time with
     * an empty third argument; updateFreeTip calls it only when no free tip is shown.
     */
    public final void updateChargingRules(SpecifiedTripInfo msgBus) {
        RidingTimer.getInstance().register(costView);
        costView.setChargingRules(msgBus.getCharge(), msgBus.getStartTime(), "");
    }

    /**
     * Stops when there is no activity or the login check fails; otherwise the page is chosen by
     * passType.
     */
    public final void openPassPurchase() {
        if (activity == null || !activity.checkLoginAndRedirect()) {
            return;
        }
        PassPageUtils.openPassPageByType(activity, passType);
    }

    /**
     * The analytics event is logged even when no billing URL is configured. Example: deviceGroup 2
     * and chargeStrategy 1 put "2" and "1" under those keys before appendParams builds the URL.
     * activity is dereferenced with no null check, so bind must already have run.
     */
    public final void showFeeRuleHelp() {
        AnalyticsManager.getInstance().logEvent(activity, "RIDING_FEE_RULE", null);
        String billingRulesUrl = AppConfigStore.getInstance().getBillingRulesUrl();
        if (TextUtils.isEmpty(billingRulesUrl)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceGroup", deviceGroup+"");
        params.put("chargeStrategy", chargeStrategy+"");
        String url = UrlParamUtils.appendParams(billingRulesUrl, params);
        Logger.getInstance().log("bill", "url = " + url);
        Navigator.openWebViewIfOnline(activity, activity.getString(R.string.common_text_help), url);
    }

    /**
     * Pending UNABLE_TO_END_TRIP messages are removed first, so repeated taps leave only one
     * queued. arg1 carries deviceGroup to the handler.
     */
    public final void sendUnableToEndMessage() {
        AnalyticsManager.getInstance().logEvent(activity, "RIDING_UNABLE_TO_END_TRIP", null);
        if (handler != null) {
            handler.removeMessages(HandleCodeConstant.UNABLE_TO_END_TRIP);
            Message msg = handler.obtainMessage();
            msg.what = HandleCodeConstant.UNABLE_TO_END_TRIP;
            msg.arg1 = deviceGroup;
            handler.sendMessage(msg);
        }
    }

    public final void sendReturnToOriginMessage() {
        AnalyticsManager.getInstance().
                logEvent(activity, "RIDING_RETURN_ORIGINAL_POSITION", null);
        if (handler != null) {
            // Removing before sending keeps at most one location message queued.
            handler.removeMessages(HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE);
            handler.sendEmptyMessage(HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE);
        }
    }

    /**
     * Login is checked before server-lock support, so a logged-out user is redirected rather than
     * shown the not-supported toast. activity must already be set by bind.
     */
    public final void onLockClick() {
        if (!activity.checkLoginAndRedirect()) {
            return;
        }
        if (!canLockByServer) {
            activity.showToast2(activity.getString(R.string.common_text_notsupportlock));
            return;
        }
        openLockDialog();
    }

    //设置电量
    public void setBatteryPercent(double batteryPercent) {
        // The cast truncates: 57.8 gives 57.8 / 100 * 100, about 57.8, then 57, which is shown as
        // "57%". Only group 4 writes the value, because other groups use startTimeText for the
        // start time.
        int batteryValue = (int) (batteryPercent / 100d * 100);
        if (deviceGroup == 4) {
            startTimeText.setText(String.format("%d%%", batteryValue));
        }
    }

    public void setDistance(int distance) {
        distanceView.setText(AppHelper.formatDistance(distance));
    }

    /**
     * Group 4 reuses the start-time row for battery level. Other groups format beginTime as hours,
     * minutes, seconds and AM/PM in the context's locale.
     */
    public final void updateStartTimeInfo(long beginTime, double batteryPercent) {
        if (deviceGroup == 4) {
            setBatteryPercent(batteryPercent);
            startTimeTipText.setText(context.getString(R.string.common_text_batylevel));
        } else {
            String startTime = DateUtils.formatWithLocale(beginTime, "h:mm:ss aa", context);
            startTimeText.setText(startTime);
            startTimeTipText.setText(context.getString(R.string.common_text_starttime));
        }
    }

    /**
     * passType is updated even when the buy tip is hidden, so a later purchase tap uses the
     * current trip's type.
     */
    public void updatePassTip() {
        PassBuyTipBean buyTip = PassPageUtils.buildBuyTip(deviceGroup, deviceProp, tripType);
        passType = buyTip.getPassType();
        if (!buyTip.getShowBuyPassTip()) {
            buyCardLayout.setVisibility(View.GONE);
        } else {
            buyCardLayout.setVisibility(View.VISIBLE);
            String title = context.getString(R.string.common_text_purchaseseason);
            rideIcon.setImageResource(CityConfig.getInstance().getSuperPassIcon());
            String time = PassFormatter.formatThisTripFree(
                    context, buyTip.getLimitMinTime());
            setLinkedTipText(title, time);
        }

        // The scroll row stays visible if either the buy card or the family tip is visible.
        // hideFamilyTip must run first so this check sees the current family state.
        if (buyCardLayout.getVisibility() == View.VISIBLE || familyTipLayout.getVisibility() == View.VISIBLE) {
            ridingScrollView.setVisibility(View.VISIBLE);
        } else {
            ridingScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call shows a fresh dialog and keeps its reference; without an activity nothing is
     * created.
     */
    public final void createTipDialog() {
        if (tipDialog != null) {
            tipDialog = null;
        }
        if (activity != null) {
            tipDialog = new EndTripDialog().setUp(activity).setCancelable(true).showDialog();
        }
    }

    /**
     * Uses the same condition as updateLockUi. With the hub-lock flag or group 4 the button is
     * shown and enabled only when canLockByServer is set; otherwise it is hidden and disabled.
     */
    public final void updateServiceLockButton(boolean showReturnDecision) {
        if (showReturnDecision) {
            serviceLockButton.setVisibility(View.VISIBLE);
            serviceLockButton.setEnabled(canLockByServer);
            return;
        }

        if (deviceGroup == 4) {
            serviceLockButton.setVisibility(View.VISIBLE);
            serviceLockButton.setEnabled(canLockByServer);
        } else {
            serviceLockButton.setVisibility(View.GONE);
            serviceLockButton.setEnabled(false);
        }
    }

    /**
     * The span starts at the first occurrence of time in the joined string. Example: "Buy" and "5
     * min" give "Buy 5 min", which is styled from index 4 to 9.
     */
    public final void setLinkedTipText(String title, String time) {
        String total = title + " " + time;
        SpannableStringBuilder spb = new SpannableStringBuilder(total);
        int index = total.indexOf(time);

        // The span only restyles the time part in white semibold with no underline; its onClick
        // does nothing.
        spb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(
                        context,
                        R.color.col_white));
                ds.setUnderlineText(false);
                ds.setTypeface(AppFonts.sfProTextSemibold(context));
            }

            @Override
            public void onClick(View widget) {

            }
        }, index, index + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops LinkMovementMethod from painting a press colour over the
        // span.
        rideCardTipText.setHighlightColor(Color.TRANSPARENT);
        rideCardTipText.setText(spb);
        rideCardTipText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Fields are copied before any update call because each later step reads deviceGroup,
     * deviceProp, tripType or canLockByServer. hideFamilyTip runs before updatePassTip so that the
     * scroll-row check sees the family tip hidden.
     */
    public void bindTripInfo(SpecifiedTripInfo msgBus) {
        deviceProp = msgBus.getDeviceProp();
        needScanCode = msgBus.getNeedScanCode();
        canLockByServer = msgBus.getCanLockByServer();
        deviceGroup = msgBus.getDeviceGroup();
        tripType = msgBus.getType();
        chargeStrategy = msgBus.getChargeStrategy();
        serialNumberText.setText(String.format("%s%s", context.getString(R.string.common_text_devicei), msgBus.getTno()));
        hideFamilyTip();
        updatePassTip();
        updateFreeTip(msgBus);
        setRideTime(msgBus.getStartTime());
        updateStartTimeInfo(msgBus.getStartTime(), msgBus.getCsBattery());
        setRideDistance2(msgBus.getStartTime());
        updateLockUi(msgBus.getHubLock());
        updateServiceLockButton(msgBus.getHubLock());
    }

    /**
     * Must be called before user interaction, because several click paths use activity without a
     * null check.
     */
    public void bind(LockCloseView connector, LockClosePresenter tripCallback,
                     Handler handler, MainActivity activity) {
        this.connector = connector;
        this.tripCallback = tripCallback;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Dismisses and clears each held dialog. A second call does nothing, because each reference is
     * nulled.
     */
    public void release() {
        if (lockDialog != null) {
            lockDialog.dismiss();
            lockDialog = null;
        }

        if (unableDialog != null) {
            unableDialog.dismiss();
            unableDialog = null;
        }

        if (tipDialog != null) {
            tipDialog.dismissDialog();
            tipDialog = null;
        }

    }

    /**
     * Runs when the service-lock dialog is confirmed and records the prompt as shown for this
     * activity.
     */
    public final void enableLockPrompt() {
        ShareEventHelper.Companion.setLockPromptShown(activity, true);
    }

    /**
     * The displayed distance is the value stored in PrefsStore, formatted by
     * AppHelper.formatDistance.
     */
    public void setRideDistance2(long beginTime) {
        int ridingDistance = PrefsStore.getInstance().getRidingDistance(context);
        setDistance(ridingDistance);
    }

    /**
     * Each time TimerView calls format, the callback also updates elapsedTime and rideTimeText.
     * The value is cast to int for formatDuration.
     */
    public void setRideTime(long beginTime) {
        RidingTimer.getInstance().register(timerView);
        timerView.setFormat(new TimerView.TimerFormatter() {
            @Override
            public String format(long time) {
                elapsedTime = time;
                rideTimeText = AppHelper.formatMinutes(time);
                return DateTimeUtils.Companion.formatDuration((int) time);
            }
        });
        timerView.setTime(beginTime);
        rideTimeTipText.setText(context.getString(R.string.common_text_durationofuse));
    }

    public final void hideFamilyTip() {
        familyTipLayout.setVisibility(View.GONE);
    }


    /**
     * The dialog is built once and then reused. It cannot be cancelled, and only confirmation
     * records the lock prompt.
     */
    public final void openLockDialog() {
        if (lockDialog == null) {
            lockDialog = new ServiceLockTipDialog().show(activity, new ServiceLockTipDialog.ServiceLockListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    enableLockPrompt();
                }
            }).setCancelable(false).showDialog();
        } else {
            lockDialog.showDialog();
        }
    }

    /**
     * An empty list or an out-of-range position from the adapter is ignored.
     */
    public final void openScenicEvent(int position) {
        if (scenicEvents.isEmpty() || position < 0 || position >= scenicEvents.size()) {
            return;
        }
        ScenicEventBean scenicEventBean = scenicEvents.get(position);
        AnywheelLinkRouter.Companion.openLink(activity, 0, scenicEventBean.getLinkAddress(), false);
    }

    /**
     * 更新免费标识
     *
     */
    public final void updateFreeTip(SpecifiedTripInfo msgBus) {
        // A free tip replaces the cost with fixed text and leaves costView unregistered from
        // RidingTimer; otherwise the live charging rules are set up.
        PassFreeTipBean freeTip = PassPageUtils.buildFreeTip(deviceGroup, deviceProp, tripType);
        if (freeTip.getShowFreeTip()) {
            String formatText = PassFormatter.formatRidingPassFee(
                    context, freeTip.getLimitMinTime());
            costView.setText(formatText);
        } else {
            updateChargingRules(msgBus);
        }
    }

    /**
     * Inflating with a null parent drops the layout root's own params, so MATCH_PARENT width and
     * WRAP_CONTENT height are given to addView. Listeners and the event list are set up only after
     * every findViewById, because they use these fields.
     */
    public final void initViews() {
        View contentView = View.inflate(getContext(), R.layout.layout_custom_riding, null);
        rootLayout = contentView.findViewById(R.id.root_bike_riding);
        locationButton = contentView.findViewById(R.id.btn_location_map_main);
        distanceView = contentView.findViewById(R.id.tv_distance);
        distanceView.setTypeface(AppFonts.sfProTextBold(context));
        timerView = contentView.findViewById(R.id.tv_time_power);
        timerView.setTypeface(AppFonts.sfProTextBold(context));
        rideTimeTipText = contentView.findViewById(R.id.tv_time_power_tip);
        costView = contentView.findViewById(R.id.tv_price);
        costView.setTypeface(AppFonts.sfProTextBold(context));
        startTimeText = contentView.findViewById(R.id.tv_start_time);
        startTimeTipText = contentView.findViewById(R.id.tv_start_time_tip);
        serialNumberText = contentView.findViewById(R.id.tv_bike_serial_number);
        forceLayout = contentView.findViewById(R.id.iv_force);
        buyCardLayout = contentView.findViewById(R.id.ll_buy_card);
        rideIcon = contentView.findViewById(R.id.iv_ride_icon);
        rideCardTipText = contentView.findViewById(R.id.ride_card_tip);

        howToEndLayout = contentView.findViewById(R.id.ll_how_to_end);
        lockTipText = contentView.findViewById(R.id.tv_lock_tip);
        lockArrow = contentView.findViewById(R.id.iv_lock_arrow);
        lineHowToUseView = contentView.findViewById(R.id.view_line_how_to_use);
        howToLockButton = contentView.findViewById(R.id.btn_how_to_lock_bike);
        serviceLockButton = contentView.findViewById(R.id.tv_service_lock);
        familyTipLayout = contentView.findViewById(R.id.ll_family_tip);
        familyTipText = contentView.findViewById(R.id.tv_family_tip);
        ridingScrollView = contentView.findViewById(R.id.hor_riding);
        bottomScrollBar = contentView.findViewById(R.id.bottom_bar_kw);
        downArrow = contentView.findViewById(R.id.iv_down);
        upArrow = contentView.findViewById(R.id.iv_up);
        scooterBackground = contentView.findViewById(R.id.scooter_bg_kw);
        eventLayout = contentView.findViewById(R.id.ll_event);
        eventRecycler = contentView.findViewById(R.id.rv_event);
        bindClickListeners();
        initEventList();
        LayoutParams params =
                new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Horizontal list; item clicks go through openScenicEvent, which checks the position's bounds.
     */
    public final void initEventList() {
        scenicEvents.clear();
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false);
        eventRecycler.setLayoutManager(linearLayoutManager);
        eventsAdapter = new ScenicEventsAdapter(context);
        eventsAdapter.setMListener(new ScenicEventsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openScenicEvent(position);
            }
        });
        eventRecycler.setAdapter(eventsAdapter);
    }


    public final void bindClickListeners() {
        forceLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                sendUnableToEndMessage();
            }
        });
        costView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                showFeeRuleHelp();
            }
        });
        // Setting a listener makes rootLayout clickable, so taps on empty parts of the panel are
        // consumed here with no action.
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {

            }
        });
        locationButton.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                sendReturnToOriginMessage();
            }
        });
        buyCardLayout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                openPassPurchase();
            }
        });
        rideCardTipText.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                openPassPurchase();
            }
        });

        // The end layout and the how-to-lock button both open EndTripDialog through
        // createTipDialog.
        howToEndLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                createTipDialog();
            }
        });

        howToLockButton.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                createTipDialog();
            }
        });
        serviceLockButton.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                onLockClick();
            }
        });
        // With no events shown, both ends hide both arrows and the background. With events, the
        // top shows the up arrow and hides the down arrow and background; the bottom does the
        // reverse and also shows the background.
        bottomScrollBar.setOnCustomTouchListener(new BottomScrollBar.OnCustomTouchListener() {
            @Override
            public void onScrolledToTop() {
                if (eventLayout.getVisibility() == GONE) {
                    upArrow.setVisibility(GONE);
                    downArrow.setVisibility(INVISIBLE);
                    scooterBackground.setVisibility(GONE);
                } else {
                    if (upArrow.getVisibility() == GONE) {
                        upArrow.setVisibility(VISIBLE);
                        // ShareEventHelper is told only when the arrow changes from GONE to
                        // VISIBLE, not on every top reach.
                        ShareEventHelper.Companion.setUpArrowShown(activity, true);
                    }
                    downArrow.setVisibility(INVISIBLE);
                    scooterBackground.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (eventLayout.getVisibility() == GONE) {
                    upArrow.setVisibility(GONE);
                    downArrow.setVisibility(INVISIBLE);
                    scooterBackground.setVisibility(GONE);
                } else {
                    upArrow.setVisibility(GONE);
                    // The check matches INVISIBLE because downArrow is always hidden with
                    // INVISIBLE here, never GONE.
                    if (downArrow.getVisibility() == INVISIBLE) {
                        downArrow.setVisibility(VISIBLE);
                        ShareEventHelper.Companion.setDownArrowShown(activity, true);
                    }
                    if (scooterBackground.getVisibility() == GONE) {
                        scooterBackground.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

}
