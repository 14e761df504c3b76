/*
 * Shows a detail panel for one vehicle marker on the map. The layout is inflated once, and each
 * bindLockInfo call reads the vehicle's values through BikeUnlockHelper and passes them to update
 * methods that set texts, visibility, artwork, the advert banner and the parking tips. Click
 * handlers later read the values kept from the latest bind and from setData to open fee and
 * parking rules, navigation, balance top-up, number copying, scan-to-ride and host handler
 * messages. initDependencies should run before binding, since the banner and device icon skip
 * their work while activity is null.
 */
package com.ralredex.ebike.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.ConfirmUnlockAdAdapter;
import com.ralredex.ebike.bean.PassFreeTipBean;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.host.HomeAdBean;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter;

import app.util.NavigationHelper;

import app.common.ImagePreloader;

import app.clicks.ThrottledClickListener;

import app.device.DeviceTypeChecks;

import analytics.AnalyticsManager;

import config2.UserInfoCache;

import park.nearby.NearLockPresenter;

import java.util.ArrayList;
import java.util.List;

import app.lock.LockClosePresenter;
import app.lock.LockCloseView;

import app.util5.AnimationFactory;
import app.util5.ImageLoader;
import app.util5.Logger;

/**
 * 车辆信息面板控件
 */
public class BikeMarkerInfoView extends LinearLayout {

    /**
     * Child views below are looked up once in initViews from the inflated layout and reused by
     * every later bind.
     */
    private ImageButton locationButton;
    private LinearLayout openLockLayout;
    private LinearLayout guideLayout;
    private LinearLayout rootLayout;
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
    private LinearLayout remainPowerLayout;
    private TextView powerText;
    private LinearLayout remainDistanceLayout;
    private TextView distanceText;
    private TextView bottomTipText;
    private NestedScrollView parentScroll;
    private NestedScrollView childScroll;
    private View headSpaceView;
    private LinearLayout locationIconLayout;
    private LinearLayout otherSpaceLayout;
    private ImageView gearBikeTipPoster;
    private LinearLayout bottomUnlockLayout;
    private LinearLayout bannerLayout;
    private Banner unlockBanner;
    private RectangleIndicator bannerIndicator;
    private ConfirmUnlockAdAdapter unlockAdAdapter;

    private LockCloseView callback;
    private LockClosePresenter dataProvider;
    private NearLockPresenter helper;
    /**
     * handler receives the message requests from the scan and location actions, and activity
     * serves colours, links, the banner lifecycle and screen launches; both stay null until
     * initDependencies runs.
     */
    private Handler handler;
    private MainActivity activity;

    /**
     * Constructor context, used for string lookups, map navigation and the advert poster image,
     * while colours, links and the banner go through activity instead.
     */
    private Context context;
    /**
     * Group text from the last bind; the update methods compare it against "1", "2" and "4", and
     * any other value falls into their default branches.
     */
    private String bikeType = "";
    private int subType = 0;
    private HomeAdBean homeAd;
    private double longitude;
    private double latitude;
    private String deviceTno = "";
    /**
     * Charge strategy from the last bind, passed to the fee-rule dialog when the rule row is
     * tapped.
     */
    private int status;
    /**
     * Mirrors the banner's current adverts so a page position can be turned into its description;
     * the adapter is always handed a separate copy of this list.
     */
    private ArrayList<HomeAdBean> adList = new ArrayList<>();
    private String markerCode;
    /** 设备型号，如 11=moped */
    private int deviceModel = -1;

    public BikeMarkerInfoView(Context context) {
        this(context, null);
    }

    public BikeMarkerInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the layout is inflated and the listeners are bound however
     * the view is created.
     */
    public BikeMarkerInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the root's own layout parameters from XML are not applied;
        // the explicit MATCH_PARENT parameters in addView below make it fill this view.
        View root = View.inflate(getContext(), R.layout.layout_bike_marker_view, null);
        locationButton = root.findViewById(R.id.btn_location);
        openLockLayout = root.findViewById(R.id.ll_open_lock);
        guideLayout = root.findViewById(R.id.ll_guide);
        rootLayout = root.findViewById(R.id.root);
        ruleLayout = root.findViewById(R.id.ll_rule);
        ruleText = root.findViewById(R.id.tv_rule);
        ruleArrow = root.findViewById(R.id.iv_rule_arrow);
        passLayout = root.findViewById(R.id.ll_pass);
        passText = root.findViewById(R.id.tv_pass);
        deviceNameText = root.findViewById(R.id.tv_device_name);
        speedText = root.findViewById(R.id.tv_ebike_speed);
        copyTnoLayout = root.findViewById(R.id.ll_copy_tno);
        deviceTnoText = root.findViewById(R.id.tv_device_tno);
        deviceIcon = root.findViewById(R.id.iv_device_icon);
        balanceLayout = root.findViewById(R.id.ll_balance);
        balanceText = root.findViewById(R.id.tv_balance);
        balanceArrow = root.findViewById(R.id.iv_balance_arrow);
        parkAreaLayout = root.findViewById(R.id.ll_park_area);
        parkTipOne = root.findViewById(R.id.tv_park_tip_one);
        parkTipTwo = root.findViewById(R.id.tv_park_tip_two);
        // ORing in the underline flag keeps whatever flags the paint already had while underlining
        // the tappable parking-rule text.
        parkTipTwo.getPaint().setFlags(parkTipTwo.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        parkTipIcon = root.findViewById(R.id.iv_park_tip_icon);
        remainPowerLayout = root.findViewById(R.id.ll_remain_power);
        powerText = root.findViewById(R.id.tv_power);
        remainDistanceLayout = root.findViewById(R.id.ll_remain_dis);
        distanceText = root.findViewById(R.id.tv_distance);
        bottomTipText = root.findViewById(R.id.tv_bottom_tip);
        parentScroll = root.findViewById(R.id.nest_parent);
        childScroll = root.findViewById(R.id.nest_child);
        headSpaceView = root.findViewById(R.id.view_space_head);
        locationIconLayout = root.findViewById(R.id.ll_location_icon);
        otherSpaceLayout = root.findViewById(R.id.ll_space_other);
        gearBikeTipPoster = root.findViewById(R.id.iv_gear_bike_tip_poster);
        bottomUnlockLayout = root.findViewById(R.id.ll_bottom_unlock_marker);
        bannerLayout = root.findViewById(R.id.ll_banner);
        unlockBanner = root.findViewById(R.id.banner_unlock);
        bannerIndicator = root.findViewById(R.id.indicator_rect_unlock);
        bindClickListeners();
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The entry animation is attached at construction; playEntryAnimation is public, so it can
        // also be called again later.
        playEntryAnimation();
    }

    /**
     * 播放入场动画
     */
    public void playEntryAnimation() {
        // Clearing first drops any animation still attached, so repeated calls do not stack;
        // setAnimation attaches the new one rather than starting it through startAnimation.
        clearAnimation();
        Animation animation = AnimationFactory.createEntryAnimation();
        setAnimation(animation);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        // Both the location button and the poster fall back to returnToOriginalPosition, which
        // posts a message to the host handler.
        locationButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                returnToOriginalPosition();
            }
        });
        // Opens the top advert's link when the last bind found one; with no advert it acts like
        // the location button. An advert with an empty image hides the poster, so a tap here only
        // happens while it shows an image or bundled artwork.
        gearBikeTipPoster.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (homeAd != null) {
                    AnywheelLinkRouter.Companion.openLink(activity, homeAd.getLinkType(), homeAd.getLink(), false);
                } else {
                    returnToOriginalPosition();
                }
            }
        });
        // The empty listener makes the root clickable, so taps on blank areas of the panel are
        // consumed here instead of reaching views behind it.
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
            }
        });
        ruleLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                BikeUnlockHelper.Companion.showRidingFeeRule(activity, bikeType, status);
            }
        });
        // The touch listener only recolours the row and returns false, so the event still reaches
        // the click listener above and the fee-rule dialog opens as usual.
        ruleLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updatePressFeedback(event, ruleText, ruleArrow);
                return false;
            }
        });
        // Scan and navigation pass 2000L to the throttled listener, while the other rows use its
        // default constructor.
        openLockLayout.setOnClickListener(new ThrottledClickListener(2000L) {
            @Override
            public void onThrottledClick() {
                startScanToRide();
            }
        });
        guideLayout.setOnClickListener(new ThrottledClickListener(2000L) {
            @Override
            public void onThrottledClick() {
                // Coordinates become strings by concatenation, e.g. a longitude of 114.05 gives
                // "114.05"; they come from setData, so before that call both read "0.0".
                NavigationHelper.getInstance().navigateTo(context, longitude + "", latitude + "", "");
            }
        });
        copyTnoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Copies the device number stored by the last bind, which is an empty string
                // before any bind.
                BikeUnlockHelper.Companion.copyTradeNo(activity, deviceTno);
            }
        });
        balanceLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                BikeUnlockHelper.Companion.openBalanceCharge(activity);
            }
        });
        // Same press feedback as the fee row, applied to the balance text and arrow.
        balanceLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updatePressFeedback(event, balanceText, balanceArrow);
                return false;
            }
        });
        parkTipTwo.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Uses the type and sub-type saved by the last bind to choose which parking rule
                // is shown.
                BikeUnlockHelper.Companion.showParkingRule(activity, bikeType, subType);
            }
        });
    }

    /**
     * Stores the marker coordinates used by the navigation button and binds with a null lock info,
     * so every displayed value comes from how the helper's getters treat a missing lock.
     */
    public void setData(String code, double lng, double lat) {
        this.markerCode = code;
        this.longitude = lng;
        this.latitude = lat;
        bindLockInfo(null);
    }

    /**
     * Supplies the collaborators read by the click handlers and update methods; it should run
     * before setData or bindLockInfo, since without activity the banner and device icon are
     * skipped.
     */
    public void initDependencies(LockCloseView view, LockClosePresenter presenter, NearLockPresenter helper, Handler handler, MainActivity activity) {
        this.callback = view;
        this.dataProvider = presenter;
        this.helper = helper;
        this.handler = handler;
        this.activity = activity;
    }

    public void bindLockInfo(LockInfo lockInfo) {
        // A one-shot global layout listener caps the inner scroll view at the outer one's measured
        // height; it removes itself on its first pass, so each bind measures once. For example a
        // 900 px child inside a 600 px parent is set to 600, while a 400 px child keeps its
        // height.
        childScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                childScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams params = (LayoutParams) childScroll.getLayoutParams();
                int childHeight = childScroll.getMeasuredHeight();
                Logger.debug("NestedScrollLayout", "initMarkerInfo childMeasuredHeight ----------------->" + childHeight);
                int parentHeight = parentScroll.getMeasuredHeight();
                Logger.debug("NestedScrollLayout", "initMarkerInfo parentMeasuredHeight ----------------->" + parentHeight);
                if (childHeight > parentHeight) {
                    params.height = parentHeight;
                    childScroll.setLayoutParams(params);
                }
            }
        });
        // Order matters here: bikeType and subType must be assigned before updateBanner, because
        // its no-advert path reads those fields to choose the parking tip. The local adList
        // shadows the field, and updateBanner copies it across.
        BikeUnlockHelper.Companion companion = BikeUnlockHelper.Companion;
        bikeType = companion.getDeviceGroupText(lockInfo);
        subType = companion.getDeviceProp(lockInfo);
        deviceModel = companion.getType(lockInfo);
        deviceTno = companion.getTno(lockInfo);
        String iconUrl = companion.getDeviceIcon(lockInfo);
        String feeText = companion.getPriceOrDash(lockInfo);
        status = companion.getChargeStrategy(lockInfo);
        int batteryLevel = companion.getBatteryPercent(lockInfo);
        double remoteDistance = companion.getEstimatedAvailable(lockInfo);
        boolean smartLockState = companion.isHubLock(lockInfo);
        List<HomeAdBean> adList = companion.getUnlockConfirmAdverts(lockInfo);
        homeAd = companion.getUnlockTopAdvert(lockInfo);
        // The device group feeds only the background choice; the other updates work from the group
        // text in bikeType.
        updateTopBackground(companion.getDeviceGroup(lockInfo), subType, smartLockState, homeAd);
        updateDeviceName(bikeType, subType, smartLockState, deviceModel);
        updateSpeedVisibility(bikeType, deviceModel);
        updateDeviceTno(deviceTno);
        updateDeviceIcon(iconUrl);
        updateBanner(adList);
        updatePassTip(feeText, bikeType, subType, deviceModel);
        // Balance is read from the cache at bind time, so the shown amount changes only when the
        // panel is bound again.
        updateBalance();
        updatePowerAndDistance(bikeType, batteryLevel, remoteDistance);
        updateSpeedReduceTip(bikeType, subType);
    }

    /**
     * Picks the top artwork, the panel backgrounds and the location icon; in every branch exactly
     * one of the poster and the location icon is visible.
     */
    private void updateTopBackground(int deviceGroup, int deviceProp, boolean smartLockState, @Nullable HomeAdBean homeAdBest) {
        // Without an advert the artwork is a bundled drawable fitted inside the view; the first
        // matching check wins, so a device passing both checks gets the gear-bike set.
        if (homeAdBest == null) {
            gearBikeTipPoster.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (DeviceTypeChecks.isGroup2Prop2(deviceGroup, deviceProp)) {
                gearBikeTipPoster.setVisibility(VISIBLE);
                gearBikeTipPoster.setImageResource(R.drawable.gear_bike_info_tip_icon);
                rootLayout.setBackgroundResource(R.drawable.gear_bike_info_bg);
                bottomUnlockLayout.setBackgroundResource(R.drawable.gear_bike_info_bg_2);
                openLockLayout.setBackgroundResource(R.drawable.gear_bike_scan_unlock_btn_bg);
                locationIconLayout.setVisibility(GONE);
            } else if (DeviceTypeChecks.isGroup2OrLocked(deviceGroup, deviceProp, smartLockState)) {
                gearBikeTipPoster.setVisibility(VISIBLE);
                gearBikeTipPoster.setImageResource(R.drawable.hublock_bike_info_tip_icon);
                rootLayout.setBackgroundResource(R.drawable.hublock_bike_info_bg);
                bottomUnlockLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.col_fcfcfc));
                openLockLayout.setBackgroundResource(R.drawable.hublock_bike_scan_unlock_btn_bg);
                locationIconLayout.setVisibility(GONE);
            } else {
                gearBikeTipPoster.setVisibility(GONE);
                rootLayout.setBackgroundResource(R.drawable.color_fcfcfc_16_top);
                bottomUnlockLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.col_fcfcfc));
                openLockLayout.setBackgroundResource(R.drawable.color_20d169_400_2);
                locationIconLayout.setVisibility(VISIBLE);
            }
        } else {
            // An advert poster is cropped to fill, and the panel keeps the default background and
            // button colours whether or not the image is present.
            gearBikeTipPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String imageUrl = homeAdBest.getImg();
            //图片为空,展示原生定位按钮
            if (TextUtils.isEmpty(imageUrl)) {
                gearBikeTipPoster.setVisibility(GONE);
                locationIconLayout.setVisibility(VISIBLE);
            } else {
                gearBikeTipPoster.setVisibility(VISIBLE);
                locationIconLayout.setVisibility(GONE);
                ImageLoader.getInstance().loadImageWithPlaceholder(context, imageUrl, gearBikeTipPoster, R.drawable.home_top_default_bg);
            }
            rootLayout.setBackgroundResource(R.drawable.color_fcfcfc_16_top);
            bottomUnlockLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.col_fcfcfc));
            openLockLayout.setBackgroundResource(R.drawable.color_20d169_400_2);
        }
    }

    /**
     * Shared by the fee and balance rows; each passes its own text and arrow, so pressing one row
     * never recolours the other.
     */
    private void updatePressFeedback(MotionEvent event, TextView targetText, ImageView targetIcon) {
        int actionMasked = event.getActionMasked();
        // Down shows the pressed colour and arrow, and up or cancel restores the normal ones. Moves
        // leave the current state as it is.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                return;
            }
            targetText.setTextColor(ContextCompat.getColor(activity, R.color.col_30355A));
            targetIcon.setImageResource(R.drawable.ride_right_arrow_30_icon);
            return;
        }
        targetText.setTextColor(ContextCompat.getColor(activity, R.color.col_7d84ba));
        targetIcon.setImageResource(R.drawable.ride_right_arrow_30_icon_press_true);
    }

    /**
     * An empty or null URL shows the default icon at once. Otherwise the URL gets the density
     * suffix and is loaded with the default icon as placeholder, but only once activity is set;
     * while it is null the previous image stays.
     */
    private void updateDeviceIcon(String deviceIconUrl) {
        if (TextUtils.isEmpty(deviceIconUrl)) {
            deviceIcon.setImageResource(R.drawable.ride_device_default_icon);
            return;
        }
        if (activity != null) {
            String targetUrl = ImagePreloader.getInstance().applyDensitySuffix(deviceIconUrl);
            ImageLoader.getInstance().loadImageWithPlaceholder(activity, targetUrl, deviceIcon, R.drawable.ride_device_default_icon);
        }
    }

    private void updateBanner(List<HomeAdBean> adList) {
        if (this.activity == null) {
            return;
        }
        // Auto-looping is stopped before the list changes so the old cycle does not run over new
        // items; it is switched back on below only for more than one advert.
        unlockBanner.stop();
        unlockBanner.isAutoLoop(false);
        this.adList.clear();
        if (adList == null || adList.isEmpty()) {
            // 无广告图片时显示停车区域提示
            updateParkArea(this.bikeType, this.subType);
            bannerLayout.setVisibility(GONE);
            return;
        } else {
            this.adList.addAll(adList);
        }
        // The first advert's description goes into the first parking tip, which doubles as the
        // banner caption; onPageSelected updates it as pages change.
        showBannerDescription(0);
        // 有广告图片时隐藏停车提示按钮
        parkTipTwo.setText("");
        parkTipTwo.setVisibility(GONE);
        bannerLayout.setVisibility(VISIBLE);
        // With two or more adverts the indicator shows and pages turn every 3000 ms; a single
        // advert stays still with no indicator. For example three adverts loop, one does not.
        if (this.adList.size() > 1) {
            bannerIndicator.setVisibility(VISIBLE);
            unlockBanner.setLoopTime(3000L);
            unlockBanner.isAutoLoop(true);
        } else {
            bannerIndicator.setVisibility(GONE);
            unlockBanner.setLoopTime(3000L);
            unlockBanner.isAutoLoop(false);
        }
        // The adapter and its listeners are built on the first non-empty bind only, so later binds
        // just replace its data and never add duplicate click or page listeners.
        if (this.unlockAdAdapter == null) {
            unlockBanner.addBannerLifecycleObserver(this.activity);
            this.unlockAdAdapter = new ConfirmUnlockAdAdapter(new ArrayList<>(this.adList), this.activity);
            this.unlockAdAdapter.setOnBannerListener(new OnBannerListener<HomeAdBean>() {
                @Override
                public void OnBannerClick(HomeAdBean data, int pos) {
                    if (data != null) {
                        AnywheelLinkRouter.Companion.openLink(activity, data.getLinkType(), data.getLink(), false);
                    }
                }
            });
            unlockBanner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int pixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The reported position is used directly as an index into adList, and
                    // getIndicatorDescription returns "" for any position outside it.
                    showBannerDescription(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            unlockBanner.setAdapter(this.unlockAdAdapter);
            unlockBanner.setIndicator(bannerIndicator, false);
        } else {
            this.unlockAdAdapter.setDatas(new ArrayList<>(this.adList));
        }
    }

    /**
     * Returns the description for an index in [0, size), else "". With three adverts, index 2
     * gives the third description while 3 or -1 give "".
     */
    private String getIndicatorDescription(int index) {
        if (index < 0 || this.adList.isEmpty() || index >= this.adList.size()) {
            return "";
        } else {
            return this.adList.get(index).getDescription();
        }
    }

    /**
     * A null or empty description clears the caption instead of leaving the previous advert's
     * text.
     */
    private void showBannerDescription(int index) {
        String description = getIndicatorDescription(index);
        if (TextUtils.isEmpty(description)) {
            parkTipOne.setText("");
        } else {
            parkTipOne.setText(description);
        }
    }

    /**
     * Nothing happens until activity is set and the login check passes. The handler message is
     * sent only while scan usage is not above its limit, with any pending copy removed first so
     * one is queued; a scan screen opens either way.
     */
    private void startScanToRide() {
        if (activity != null) {
            AnalyticsManager.getInstance().logEvent(activity, "HOME_SCAN_TO_RIDE", null);
            if (activity.checkLoginAndRedirect()) {
                ScanNavigator.ScanLauncher launcher = ScanNavigator.ScanLauncher;
                if (!launcher.isUsageAboveLimit()) {
                    if (handler != null) {
                        handler.removeMessages(20003);
                        handler.sendEmptyMessage(20003);
                    }
                }
                // An active super pass opens the purchase-tip screen instead of the camera scan;
                // both calls get the same arguments.
                if (HomeTopEnterHelper.Companion.isSuperPassActive(activity)) {
                    launcher.openSuperPassBuyTipWithParams(activity, true, activity.isRidingWithParking(), 3, -1);
                } else {
                    launcher.openCaptureScan(activity, true, activity.isRidingWithParking(), 3, -1);
                }
            }
        }
    }

    /**
     * Logs the event, then replaces any pending message of the same kind with a fresh one, so
     * quick repeated taps leave a single message queued.
     */
    public void returnToOriginalPosition() {
        AnalyticsManager.getInstance().logEvent(activity, "HOME_RETURN_ORIGINAL_POSITION", null);
        if (handler != null) {
            handler.removeMessages(10003);
            handler.sendEmptyMessage(10003);
        }
    }

    /**
     * Speed shows for type "4" always and for type "1" only when the model is 11; every other type
     * hides it.
     */
    private void updateSpeedVisibility(String bikeType, int deviceModel) {
        if ("4".equals(bikeType)) {
            speedText.setVisibility(VISIBLE);
        } else if ("1".equals(bikeType)) {
            if (11 == deviceModel) {
                speedText.setVisibility(VISIBLE);
            } else {
                speedText.setVisibility(GONE);
            }
        } else {
            speedText.setVisibility(GONE);
        }
    }

    /**
     * Type "1" splits on the model, type "2" on the sub-type and then the hub-lock flag, "4" has
     * one name, and any other type falls back to the city-bike name. For example type "2" with
     * sub-type 0 and a hub lock reads as the hub-lock name.
     */
    private void updateDeviceName(String bikeType, int deviceProp, boolean smartLockState, int deviceModel) {
        if ("1".equals(bikeType)) {
            if (11 == deviceModel) {
                deviceNameText.setText(R.string.common_text_moped);
            } else {
                deviceNameText.setText(R.string.common_text_escooter);
            }
        } else if ("2".equals(bikeType)) {
            if (deviceProp == 1) {
                deviceNameText.setText(R.string.common_text_family);
            } else if (deviceProp == 2) {
                deviceNameText.setText(R.string.common_text_gearbike);
            } else {
                if (smartLockState) {
                    deviceNameText.setText(R.string.common_text_hublock);
                } else {
                    deviceNameText.setText(R.string.common_text_citybike);
                }
            }
        } else if ("4".equals(bikeType)) {
            deviceNameText.setText(R.string.common_text_ebike);
        } else {
            deviceNameText.setText(R.string.common_text_citybike);
        }
    }

    /**
     * The fee row shows for types "1", "2" and "4"; the pass row beneath it shows only when the
     * built tip asks for it, with the formatted minimum time as its text.
     */
    private void updatePassTip(String feeText, String bikeType, int deviceProp, int deviceModel) {
        if ("1".equals(bikeType) || "2".equals(bikeType) || "4".equals(bikeType)) {
            ruleLayout.setVisibility(VISIBLE);
            ruleText.setText(feeText);
            int typeInt = PassPageUtils.parseIntOrDefault(bikeType);
            PassFreeTipBean passTip = PassPageUtils.buildFreeTip(typeInt, deviceProp, deviceModel);
            if (passTip.getShowFreeTip()) {
                passLayout.setVisibility(VISIBLE);
                passText.setText(PassFormatter.formatPassFee(context, passTip.getLimitMinTime()));
            } else {
                passLayout.setVisibility(GONE);
            }
        } else {
            ruleLayout.setVisibility(GONE);
        }
    }

    /**
     * With no number the label is followed by "-", otherwise by the number itself.
     */
    private void updateDeviceTno(String tradeNo) {
        if (TextUtils.isEmpty(tradeNo)) {
            deviceTnoText.setText(String.format("%s-", context.getString(R.string.common_text_deviced)));
        } else {
            deviceTnoText.setText(String.format("%s%s", context.getString(R.string.common_text_deviced), tradeNo));
        }
    }

    private void updateBalance() {
        String balanceStr = UserInfoCache.getInstance().getFormattedBalance();
        balanceText.setText(String.format("%s%s", context.getString(R.string.common_text_currentbal), balanceStr));
    }

    /**
     * Power and range show for types "1" and "4". The percent is built by concatenation, so 85
     * becomes "85%" before going into the format string; the range uses Java's double text, so
     * 12.5 shows "12.5" and 12 shows "12.0".
     */
    private void updatePowerAndDistance(String bikeType, int batteryPercent, double range) {
        if ("1".equals(bikeType) || "4".equals(bikeType)) {
            remainPowerLayout.setVisibility(VISIBLE);
            remainDistanceLayout.setVisibility(VISIBLE);
            powerText.setText(String.format(context.getString(R.string.common_text_remaining), batteryPercent + "%"));
            distanceText.setText(String.format("%s%s%s", context.getString(R.string.common_text_beabletoride), (range + ""), context.getString(R.string.common_text_km)));
        } else {
            remainPowerLayout.setVisibility(GONE);
            remainDistanceLayout.setVisibility(GONE);
        }
    }

    /**
     * The speed-reduction note follows the same types as power and range; other types hide it and
     * clear its text.
     */
    private void updateSpeedReduceTip(String bikeType, int deviceProp) {
        if ("1".equals(bikeType) || "4".equals(bikeType)) {
            bottomTipText.setVisibility(VISIBLE);
            bottomTipText.setText(context.getString(R.string.common_text_speedreduce));
        } else {
            bottomTipText.setVisibility(GONE);
            bottomTipText.setText("");
        }
    }

    /**
     * Called only when no adverts are bound. Types "1" and "4" get the restricted-area tip plus
     * the underlined map link, type "2" only the designated-area tip, and others clear both; the
     * icon is set in every case.
     */
    private void updateParkArea(String bikeType, int deviceProp) {
        if ("1".equals(bikeType) || "4".equals(bikeType)) {
            parkTipOne.setText(context.getString(R.string.common_text_donotexarea));
            parkTipTwo.setText(context.getString(R.string.common_text_mapmore));
            parkTipTwo.setVisibility(VISIBLE);
        } else if ("2".equals(bikeType)) {
            parkTipOne.setText(context.getString(R.string.common_text_parkdsgarea));
            parkTipTwo.setText("");
            parkTipTwo.setVisibility(GONE);
        } else {
            parkTipOne.setText("");
            parkTipTwo.setText("");
            parkTipTwo.setVisibility(GONE);
        }
        parkTipIcon.setImageResource(R.drawable.ride_scooter_park_area_tip_icon_new);
    }
}
