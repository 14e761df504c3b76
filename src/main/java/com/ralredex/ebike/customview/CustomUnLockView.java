/*
 * Builds the home screen's bottom control panel. It inflates one layout, caches its child views in
 * public fields and binds throttled click listeners that open screens, show a report dialog or
 * post messages to a handler. The host must call attachViewAndPresent before most taps do
 * anything, because the listeners read the activity and handler stored there. Button art comes
 * from ButtonInfoWrapper: loadAvatar fetches the scan image asynchronously into bitmapCallback,
 * which crops it and applies it in applyBitmapBackground. Taps that open screens mostly pass the
 * same gates in the same order: network check, then login check through the activity, then launch.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;
import com.ralredex.ebike.global.HandleCodeConstant;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvvm.ui.feedback.PrivateLockActivity;
import com.ralredex.ebike.mvvm.ui.goldparking.home.HomeGoldParkingAreaActivity;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator;
import com.ralredex.ebike.mvvm.ui.main.IntentRouter;
import com.ralredex.ebike.mvvm.ui.scenicspot.checking.RoutesExploreActivity;
import com.ralredex.ebike.mvvm.ui.vehiclereservation.VehicleReserveActivity;

import app.util.ToastHelper;

import app.common.ButtonInfoWrapper;
import app.common.CityConfig;
import app.common.ShareEventHelper;

import app.clicks.ThrottledClickListener;
import app.config.AppConfigStore;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.dialog.ReportIssueDialog;
import app.lock.LockClosePresenter;
import app.lock.LockCloseView;
import app.util5.AppHelper;
import app.util5.DensityUtils;
import app.util5.ImageLoader;
import app.util5.Logger;
import analytics.AnalyticsManager;
import callback.ResultCallback;
import network.AppInfo;
import park.nearby.NearLockPresenter;

public class CustomUnLockView extends LinearLayout {
    /**
     * Filled once by initViews during construction and never reassigned afterwards; public, so
     * other classes can show, hide or restyle these containers directly.
     */
    public LinearLayout feedbackLayout,
            reportIssueLayout,
            balanceChargeLayout,
            openLockLayout,
            rootLayout,
            reserveLayout;
    public FrameLayout goldParkingLayout,
            placeMarkerLayout,
            cancelPlaceMarkerLayout,
            sbsEventLayout,
            scenicEventLayout,
            fl_sbst_event,
            dragonEventLayout;
    /**
     * The constructor's context, used for colour lookups and image loading; the separate activity
     * field stays null until attachViewAndPresent runs.
     */
    public Context context;

    public LinearLayout tempLayout;
    public TextView tempTimeText;
    public AppTextView reserveTimeText;

    public ImageButton locationMapButton, filterButton;
    public ShadowLayout shadowScan;
    public ShapeableImageView scanBackground;
    public ImageView topUpIcon, reportIcon, faqIcon, placeMarkerIcon,eventEnterIcon;

    public TextView scanFlagText;

    public LottieAnimationView goldLottieView;

    public BottomPassPromptView passTipView;

    /**
     * Created in bindClickListeners; loadAvatar and applyBitmapBackground both return early while
     * it is null, so the scan image can only be fetched after construction finishes.
     */
    public ResultCallback<Bitmap> bitmapCallback;

    public LockClosePresenter homePresenter;

    /**
     * The handler, activity, presenters and listener below are all supplied by
     * attachViewAndPresent and are null until it runs.
     */
    public Handler handler;
    public MainActivity activity;
    public LockCloseView presenter;
    /**
     * Built on the first showReportDialog call and reused on every later one.
     */
    public ReportIssueDialog reportPopup;

    public LinearLayout allEventsLayout;//全部活动
    public ImageView scanFlagIcon;

    /**
     * True while allEventsLayout is open; flipped by toggleEvents and cleared by
     * refreshEventsState and resetEventsState.
     */
    public boolean allEventsExpanded = false;

    public NearLockPresenter unlockListener;

    public CustomUnLockView(Context context) {
        this(context, null);
    }

    public CustomUnLockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomUnLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Runs inside the constructor, so every view field is set before any caller can use the
        // view; initViews and the methods it calls are final, so a subclass cannot override them
        // while construction is still in progress.
        initViews();
    }

    public final void initViews() {
        // Inflated without a parent, so the root's own layout params are dropped; the addView call
        // at the end supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        View mView = View.inflate(getContext(), R.layout.layout_unlock_custom, null);
        rootLayout = (LinearLayout) mView.findViewById(R.id.root_unlock);

        locationMapButton = (ImageButton) mView.findViewById(R.id.btn_location_map_main);
        filterButton = (ImageButton) mView.findViewById(R.id.btn_map_main_filter);

        feedbackLayout = (LinearLayout) mView.findViewById(R.id.tv_feedback);
        reportIssueLayout = (LinearLayout) mView.findViewById(R.id.tv_lock_report);
        balanceChargeLayout = (LinearLayout) mView.findViewById(R.id.tv_balance_charge);
        openLockLayout = (LinearLayout) mView.findViewById(R.id.ll_open_lock);

        passTipView = (BottomPassPromptView) mView.findViewById(R.id.pass_tip);
        shadowScan = (ShadowLayout) mView.findViewById(R.id.shadow_scan);
        scanBackground = (ShapeableImageView) mView.findViewById(R.id.iv_scan_bg);
        scanFlagIcon = (ImageView) mView.findViewById(R.id.iv_scan_flag);
        scanFlagText = (TextView) mView.findViewById(R.id.tv_scan_flag);

        topUpIcon = (ImageView) mView.findViewById(R.id.iv_tu_icon);
        reportIcon = (ImageView) mView.findViewById(R.id.iv_ri_icon);
        faqIcon = (ImageView) mView.findViewById(R.id.iv_faq_icon);

        tempLayout = (LinearLayout) mView.findViewById(R.id.ll_temp);
        tempTimeText = (TextView) mView.findViewById(R.id.tv_temp_time);

        goldParkingLayout = (FrameLayout) mView.findViewById(R.id.fl_gold_parking);
        goldLottieView = (LottieAnimationView) mView.findViewById(R.id.lottie_view_gold);
        
        reserveLayout = (LinearLayout) mView.findViewById(R.id.ll_reserve);
        reserveTimeText = (AppTextView) mView.findViewById(R.id.tv_reserve_time);

        sbsEventLayout = (FrameLayout) mView.findViewById(R.id.fl_sbs_event);
        dragonEventLayout = (FrameLayout) mView.findViewById(R.id.fl_th_dragon_event);
        eventEnterIcon = (ImageView) mView.findViewById(R.id.iv_event_total_enter);
        allEventsLayout = (LinearLayout) mView.findViewById(R.id.ll_all_events);
        fl_sbst_event = (FrameLayout)mView.findViewById(R.id.fl_sbst_event);
        scenicEventLayout = (FrameLayout)mView.findViewById(R.id.fl_scenic_event);

        placeMarkerLayout = (FrameLayout) mView.findViewById(R.id.fl_place_marker_des);
        placeMarkerIcon = (ImageView) mView.findViewById(R.id.iv_place_marker_des);
        cancelPlaceMarkerLayout = (FrameLayout) mView.findViewById(R.id.fl_cancel_place_marker_des);
        // Must come after every findViewById above, because both calls dereference these fields;
        // resetEventsState sets the event entry icon and collapses the events panel to its
        // starting state.
        bindClickListeners();
        resetEventsState();

        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Stores the collaborators that the click listeners and loaders need. It can be called again
     * to replace them. The pass prompt receives the activity before it refreshes.
     */
    public void attachViewAndPresent(LockCloseView presenter,
                                     LockClosePresenter homePresenter,
                                     NearLockPresenter unlockListener,
                                     Handler handler,
                                     MainActivity activity) {
        this.presenter = presenter;
        this.homePresenter = homePresenter;
        this.unlockListener = unlockListener;
        this.handler = handler;
        this.activity = activity;
        passTipView.setActivity(activity);
        passTipView.refresh();

        // Runs after activity is stored, because applyBitmapBackground returns without drawing
        // while activity is null.
        refreshAll();
        Logger.logTagged("request_unlock", "attachViewAndPresent ------------------------------------ ");
    }

    /**
     * 刷新所有按钮的图标
     */
    public void refreshAll() {
        // Each loader returns without change when its URL from ButtonInfoWrapper is empty.
        // loadAvatar only starts an asynchronous fetch; the other three load straight into their
        // image views with bundled placeholders.
        loadAvatar();
        loadTopUpIcon();
        loadReportIcon();
        loadFaqIcon();
    }

    /**
     * 刷新骑行卡信息
     */
    public void refreshData() {
        Logger.logTagged("request_unlock", "refreshData ------------------------------------ 刷新数据");
        refreshPassTip();
    }

    /**
     * 设置预约时间
     */
    public void setReserveTime(String time, boolean visibility) {
        // The text is set even when the row is hidden, so showing it later keeps the last time
        // passed in.
        reserveLayout.setVisibility(visibility ? VISIBLE : GONE);
        reserveTimeText.setText(time);
    }

    /**
     * 临停时间信息
     */
    public void setTempTime(String time, boolean visibility) {
        tempLayout.setVisibility(visibility ? VISIBLE : GONE);
        tempTimeText.setText(time);
    }

    /**
     * 刷新骑行特权提示
     */
    public void refreshPassTip() {
        if (passTipView != null) {
            passTipView.refresh();
        }
    }

    /**
     * 更新金停车入口可见性
     */
    public void updateGoldParkingVisibility() {
        // The entry shows only when a city config exists and the gold parking feature flag is on.
        // Repeat count 0 plays the animation once. The isAnimating check keeps a running animation
        // from restarting on repeated calls. This differs from updateGoldParking, which ignores
        // the city config and always restarts the animation.
        boolean isCityAvailable = CityConfig.getInstance().hasConfig();
        if (isCityAvailable && AppConfigStore.getInstance().isGoldParkingFeature()) {
            goldParkingLayout.setVisibility(View.VISIBLE);
            // 动画未在播放时才启动
            if (!goldLottieView.isAnimating()) {
                goldLottieView.setRepeatCount(0);
                goldLottieView.playAnimation();
            }
        } else {
            goldParkingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重置活动状态
     */
    public void refreshEventsState() {
        // Performs the same steps as resetEventsState but can be overridden. The icon is shown
        // only when IntentRouter reports at least one enabled flag. The panel is always collapsed
        // and the expanded flag cleared, so the next tap on the icon expands it.
        if (IntentRouter.isAnyFlagEnabled()) {
            eventEnterIcon.setImageResource(R.drawable.main_event_enter_all_icon);
            eventEnterIcon.setVisibility(View.VISIBLE);
        } else {
            eventEnterIcon.setVisibility(View.GONE);
        }
        allEventsLayout.setVisibility(View.GONE);
        allEventsExpanded = false;
    }

    /**
     * 重置活动状态
     */
    public final void resetEventsState() {
        // Final because the constructor calls it through initViews.
        if (IntentRouter.isAnyFlagEnabled()) {
            eventEnterIcon.setImageResource(R.drawable.main_event_enter_all_icon);
            eventEnterIcon.setVisibility(View.VISIBLE);
        } else {
            eventEnterIcon.setVisibility(View.GONE);
        }
        allEventsLayout.setVisibility(View.GONE);
        allEventsExpanded = false;
    }

    /**
     * 显示报告弹框
     */
    public final void showReportDialog() {
        // Before attachViewAndPresent, or when the login check fails, no dialog is shown.
        if (activity==null || !activity.checkLoginWithDialog()) {
            return;
        }
        if (reportPopup != null) {
            reportPopup.showDialog();
        } else {
            // The listener opens the private-lock screen or the issue-report scanner; the dialog
            // cannot be dismissed by cancelling and must be closed through its own controls.
            reportPopup = new ReportIssueDialog().setUp(activity, new ReportIssueDialog.ClickReportListener() {
                @Override
                public void onPrivateLockClick() {
                    AnalyticsManager.getInstance().logEvent(activity, "CLICK_HOME_REPORT_ISSUE_ULOCK_BTN", null);
                    openPrivateLock();
                }

                @Override
                public void onReportClick() {
                    openReportIssue();
                }
            }).setCancelable(false).showDialog();
        }
    }

    /**
     * 更新扫码按钮背景
     */
    public final void applyBitmapBackground(Bitmap bitmap) {
        // A null or recycled bitmap leaves the current background untouched.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // activity is needed for the dp-to-pixel conversion, so this also returns before
        // attachViewAndPresent has run.
        if (scanBackground == null || bitmapCallback == null || activity == null) {
            return;
        }
        Bitmap tempBitmap;
        // getScrSite picks the crop: 0 crops from the top, 2 crops from the bottom, and any other
        // value, for example 1, falls to cropCenter. Each case passes 60 dp converted to pixels.
        switch (ButtonInfoWrapper.Companion.getInstance().getScrSite()) {
            case 0:
                tempBitmap = ImageLoader.getInstance().cropTop(bitmap, DensityUtils.dpToPx(activity, 60.0F));
                break;
            case 2:
                tempBitmap = ImageLoader.getInstance().cropBottom(bitmap, DensityUtils.dpToPx(activity, 60.0F));
                break;
            default:
                tempBitmap = ImageLoader.getInstance().cropCenter(bitmap, DensityUtils.dpToPx(activity, 60.0F));
                break;
        }
        // A successful crop gets the R.color.tra shadow fill. A null crop falls back to the
        // bundled drawable and the col_3320d169 fill.
        if (tempBitmap != null) {
            scanBackground.setImageBitmap(tempBitmap);
            shadowScan.setFillColor(ContextCompat.getColor(context, R.color.tra));
        } else {
            scanBackground.setImageResource(R.drawable.color_20d169_400_2);
            shadowScan.setFillColor(ContextCompat.getColor(context, R.color.col_3320d169));
        }
    }

    /**
     * 更新放置标记
     */
    public void updatePlaceMarker() {
        // The place-marker hint shows only when the city's begin time equals
        // AppTypeTag.Thailand.getParintId(); otherwise it is hidden.
        if (CityConfig.getInstance().getBeginTime() != AppTypeTag.Thailand.getParintId()) {
            placeMarkerLayout.setVisibility(View.GONE);
        } else {
            placeMarkerLayout.setVisibility(View.VISIBLE);
            // Reached only when the condition above holds, so activity must already be set for the
            // language lookup.
            String language = AppInfo.getLanguage(activity);
            // An empty language and any language without "th" both get the same _en_th asset;
            // contains matches "th" anywhere in the string.
            if (TextUtils.isEmpty(language)) {
                placeMarkerIcon.setImageResource(R.drawable.ebike_fence_place_marker_des_icon_en_th);
            } else if (language.contains("th")) {
                // 泰语
                placeMarkerIcon.setImageResource(R.drawable.ebike_fence_place_marker_des_icon_th_th);
            } else {
                // 英语
                placeMarkerIcon.setImageResource(R.drawable.ebike_fence_place_marker_des_icon_en_th);
            }

        }
    }

    /**
     * 点击事件合集绑定
     */
    public final void bindClickListeners() {
        // 消费点击，不做处理
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            // The body is empty. Registering any listener makes the root clickable, and that alone
            // consumes the tap.
            @Override
            public void onThrottledClick() {

            }
        });
        // 还原
        locationMapButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                returnToOriginalPosition();
            }
        });
        // 过滤
        filterButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Opening the filter hides the place-marker hint first, then sets the share-event
                // flag through ShareEventHelper for the stored activity.
                hidePlaceMarker();
                ShareEventHelper.Companion.setEventEnabled(activity,true);
            }
        });

        balanceChargeLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openCreditTopUp();
            }
        });

        reportIssueLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(activity, "CLICK_HOME_REPORT_ISSUE", null);
                showReportDialog();
            }
        });

        feedbackLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openUnlockPage();
            }
        });

        // The 2000L window is the largest passed in this class, so repeated taps on the scan
        // button within it start only one scanToRide.
        openLockLayout.setOnClickListener(new ThrottledClickListener(2000L) {
            @Override
            public void onThrottledClick() {
                Logger.logTagged("click", " --------------------- 有效点击 ---------------------");
                scanToRide();
            }
        });

        // onStopped has an empty body, so a stopped fetch leaves the scan background as it was.
        bitmapCallback = new ResultCallback<Bitmap>() {
            @Override
            public void onValue(Bitmap bitmap) {
                applyBitmapBackground(bitmap);
            }

            @Override
            public void onStopped() {
            }
        };

        tempLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                // Before attachViewAndPresent the tap is ignored. Removing before sending leaves
                // at most one GO_TEMP_PARKING message queued, however fast the taps come.
                if (handler != null) {
                    // 先移除队列中未处理的同类消息
                    handler.removeMessages(HandleCodeConstant.GO_TEMP_PARKING);
                    handler.sendEmptyMessage(HandleCodeConstant.GO_TEMP_PARKING);
                }
            }
        });


        goldParkingLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                // Each event entry passes a fixed area type to openGoldParkingArea: 11 here, 12
                // for both the sbs and sbst entries, and 13 for the dragon entry.
                openGoldParkingArea(11);
            }
        });

        sbsEventLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                openGoldParkingArea(12);
            }
        });

        fl_sbst_event.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                openGoldParkingArea(12);
            }
        });

        dragonEventLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                openGoldParkingArea(13);
            }
        });

        reserveLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                openVehicleReserve();
            }
        });

        // The shortest window in this class; each accepted tap flips the panel through
        // toggleEvents.
        eventEnterIcon.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                toggleEvents();
            }
        });

        scenicEventLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                openRoutesExplore();
            }
        });

        cancelPlaceMarkerLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                // Hides only the hint; a later updatePlaceMarker call can show it again.
                placeMarkerLayout.setVisibility(View.GONE);
            }
        });

        placeMarkerLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                BikeUnlockHelper.Companion.showParkingRule(activity, "4", 0);
            }
        });


    }

    public final void placeholder() {
    }

    /**
     * 活动入口点击
     */
    public void toggleEvents() {
        // activity is dereferenced without a null check, so attachViewAndPresent must run first.
        // If the login check fails, the panel state does not change.
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        // Example: collapsed (false) → a tap shows the exit icon and the panel, refreshes each
        // entry from its feature flag, and the flag becomes true; the next tap restores the enter
        // icon and hides the panel.
        if (allEventsExpanded) {
            eventEnterIcon.setImageResource(R.drawable.main_event_enter_all_icon);
            allEventsLayout.setVisibility(View.GONE);
        } else {
            eventEnterIcon.setImageResource(R.drawable.main_event_enter_all_exit_icon);
            allEventsLayout.setVisibility(View.VISIBLE);
            updateGoldParking();
            updateSbsEvent();
            updateDragonEvent();
            updateSbstEvent();
            placeholder();
        }
        // The flip happens after either branch, so allEventsExpanded always matches the panel's
        // visibility set just above.
        allEventsExpanded = !allEventsExpanded;
    }

    /**
     * Unlike updateGoldParkingVisibility, this ignores the city config and restarts the one-shot
     * animation every time the panel opens.
     */
    public final void updateGoldParking() {
        if (AppConfigStore.getInstance().isGoldParkingFeature()) {
            goldParkingLayout.setVisibility(View.VISIBLE);
            goldLottieView.setRepeatCount(0);
            goldLottieView.playAnimation();
        } else {
            goldParkingLayout.setVisibility(View.GONE);
        }
    }

    public final void updateSbsEvent() {
        if (AppConfigStore.getInstance().isSbsParkingFeature()) {
            sbsEventLayout.setVisibility(View.VISIBLE);
        } else {
            sbsEventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * fl_sbst_event is driven by the world-cycling-day flag, not by the sbs flag used for
     * sbsEventLayout.
     */
    public final void updateSbstEvent() {
        if (AppConfigStore.getInstance().isWorldCyclingDayFeature()) {
            fl_sbst_event.setVisibility(View.VISIBLE);
        } else {
            fl_sbst_event.setVisibility(View.GONE);
        }
    }

    public final void updateDragonEvent() {
        if (AppConfigStore.getInstance().isTreasureHuntingParkingFeature()) {
            dragonEventLayout.setVisibility(View.VISIBLE);
        } else {
            dragonEventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the place-marker hint, logs the tap, then replaces any queued location message with a
     * single new one, so repeated taps trigger one map reset.
     */
    public final void returnToOriginalPosition() {
        hidePlaceMarker();

        AnalyticsManager.getInstance().logEvent(activity, "HOME_RETURN_ORIGINAL_POSITION", null);
        if (handler != null) {
            handler.removeMessages(HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE);
            handler.sendEmptyMessage(HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE);
        }
    }

    /**
     * The null check keeps this callable even if view lookup found nothing.
     */
    public void hidePlaceMarker(){
        if(placeMarkerLayout != null){
            placeMarkerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the report dialog and stops the gold parking animation; the view stays attached.
     */
    public void release() {
        // The dialog is dismissed but the reference is kept, so a later showReportDialog shows the
        // same instance again.
        if (reportPopup != null) {
            reportPopup.dismissDialog();
        }
        if (goldLottieView != null) {
            goldLottieView.cancelAnimation();
        }
    }

    /**
     * With no network a toast is shown and nothing opens; otherwise, after the login check, the
     * activity opens the page at the configured FAQ URL.
     */
    public final void openUnlockPage() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        activity.openProtocolPage(AppConfigStore.getInstance().getFqaUrl());
    }

    public final void openCreditTopUp() {
        // The analytics event is logged before the network and login gates, so it is recorded even
        // when the screen does not open.
        AnalyticsManager.getInstance().logEvent(activity, "HOME_CREDIT_TOP_UP", null);
        if (!AppHelper.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        activity.startActivityIfExists(BalanceChargeActivity.class, null);
    }

    /**
     * Unlike openCreditTopUp, a missing network returns silently with no toast;
     * openGoldParkingArea and openVehicleReserve behave the same way.
     */
    public final void openRoutesExplore() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        activity.startActivityIfExists(RoutesExploreActivity.class, null);
    }

    /**
     * 跳入金停车界面
     */
    public final void openGoldParkingArea(int parkingAreaType) {
        if (!AppHelper.isNetworkAvailable(activity)) {
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        // The target screen reads its mode from the "park_area_type" extra, for example 12 when
        // either the sbs or sbst entry is tapped.
        Bundle bundle = new Bundle();
        bundle.putInt("park_area_type", parkingAreaType);
        activity.startActivityIfExists(HomeGoldParkingAreaActivity.class,bundle);
    }

    /**
     * 报警私锁界面
     */
    public final void openPrivateLock() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        activity.startActivityIfExists(PrivateLockActivity.class, null);
    }

    /**
     * 问题反馈
     */
    public final void openReportIssue() {
        // The event is logged before any gate, as in openCreditTopUp.
        AnalyticsManager.getInstance().logEvent(activity, "HOME_REPORT_AN_ISSUE", null);
        if (!AppHelper.isNetworkAvailable(activity)) {
            ToastHelper.getInstance().showToast(activity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }

        // Opens the capture screen with scan_qr_type 6 and request code 1000, so the result is
        // delivered to the activity rather than to this view.
        Bundle bundle = new Bundle();
        bundle.putInt("scan_qr_type", 6);
        activity.startActivityForResultIfExists(CaptureActivity.class, bundle, 1000);
    }

    /**
     * 扫码骑行
     */
    public final void scanToRide() {
        // Unlike the other launchers, this checks for a missing activity before logging or
        // checking login.
        if(activity == null){
            return;
        }
        AnalyticsManager.getInstance().logEvent(activity, "HOME_SCAN_TO_RIDE", null);
        if (!activity.checkLoginWithDialog()) {
            return;
        }

        // The user-info refresh is queued, deduplicated like the other handler messages, only
        // while isUsageAboveLimit is false; in both cases a scan screen opens next.
        if (!ScanNavigator.ScanLauncher.isUsageAboveLimit()) {
            if (handler != null) {
                handler.removeMessages(HandleCodeConstant.QUERY_USER_INFO_AGAIN);
                handler.sendEmptyMessage(HandleCodeConstant.QUERY_USER_INFO_AGAIN);
            }
        }
        // An active super pass routes to the pass purchase tip instead of the plain scanner; both
        // calls pass the same flags, the current riding-with-parking state, 3 and -1.
        if (HomeTopEnterHelper.Companion.isSuperPassActive(activity)) {
            ScanNavigator.ScanLauncher.openSuperPassBuyTipWithParams(activity, true, activity.isRidingWithParking(), 3, -1);
        } else {
            ScanNavigator.ScanLauncher.openCaptureScan(activity, true, activity.isRidingWithParking(), 3, -1);
        }
    }

    public final void openVehicleReserve(){
        if (!AppHelper.isNetworkAvailable(activity)) {
            return;
        }
        if (!activity.checkLoginWithDialog()) {
            return;
        }
        activity.startActivityIfExists(VehicleReserveActivity.class, null);
    }

    /**
     * Needs a non-empty scan image URL and an existing bitmapCallback. getShowScrWord() == 1 hides
     * the flag icon and text; any other value, such as 0, shows them. The fetched bitmap reaches
     * applyBitmapBackground through bitmapCallback.
     */
    public final void loadAvatar() {
        ButtonInfoWrapper.Companion companion = ButtonInfoWrapper.Companion;
        String scr = companion.getInstance().getScr();
        if (TextUtils.isEmpty(scr)) {
            return;
        }
        if (scanBackground == null || bitmapCallback == null) {
            return;
        }

        if (companion.getInstance().getShowScrWord() == 1) {
            scanFlagIcon.setVisibility(View.GONE);
            scanFlagText.setVisibility(View.GONE);
        } else {
            scanFlagIcon.setVisibility(View.VISIBLE);
            scanFlagText.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().fetchBitmap(context, scr, bitmapCallback);
    }

    /**
     * An empty URL or a missing view keeps the icon from the layout; otherwise the remote image
     * loads with main_top_up_icon as its placeholder.
     */
    public final void loadTopUpIcon() {
        String tu = ButtonInfoWrapper.Companion.getInstance().getTu();
        if (TextUtils.isEmpty(tu) || topUpIcon == null) {
            return;
        }
        ImageLoader.getInstance().loadImageWithPlaceholder(context, tu, topUpIcon, R.drawable.main_top_up_icon);
    }

    /**
     * Same pattern as loadTopUpIcon, using main_report_icon as the placeholder.
     */
    public final void loadReportIcon() {
        String ri = ButtonInfoWrapper.Companion.getInstance().getRi();
        if (TextUtils.isEmpty(ri) || reportIcon == null) {
            return;
        }

        ImageLoader.getInstance().loadImageWithPlaceholder(context, ri, reportIcon, R.drawable.main_report_icon);
    }

    /**
     * Same pattern again, using main_faq_new_icon as the placeholder.
     */
    public final void loadFaqIcon() {
        String faq = ButtonInfoWrapper.Companion.getInstance().getFaq();
        if (TextUtils.isEmpty(faq) || faqIcon == null) {
            return;
        }
        ImageLoader.getInstance().loadImageWithPlaceholder(context, faq, faqIcon, R.drawable.main_faq_new_icon);
    }
}
