/*
 * Panel shown over the map for a selected parking area. It displays the area's large marker icon,
 * an optional remark tag and address, and buttons to recentre the map, navigate to the area and
 * launch scanning to ride. The constructor inflates the layout, looks up its child views, attaches
 * throttled click handlers and attaches an entry animation. Host code then calls setDependencies
 * to supply the activity, handler and presenters that the click actions use. It feeds data through
 * showParkArea, setParkAreaLocation and showGuideInfo, and recentring and scanning reach the host
 * as numbered messages posted to the shared handler.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.map.MarkerData;

import analytics.AnalyticsManager;

import app.clicks.ThrottledClickListener;
import app.lock.LockClosePresenter;
import app.lock.LockCloseView;
import app.map.marker.MarkerRepository;
import app.util.NavigationHelper;
import app.util5.AnimationFactory;
import app.util5.Logger;

import park.nearby.NearLockPresenter;

public class ParkMarkerInfoView extends LinearLayout {
    // 标记内容
    public String         guideLocation = "";
    /**
     * These three fields hold the target that navigateToGuide passes to NavigationHelper. Only
     * setParkAreaLocation sets them, all together, and they stay empty until then.
     */
    public String         guideRegion   = "";
    public String         guideAddress  = "";

    // UI组件
    public ImageButton    locationButton;          // 返回定位按钮
    public LinearLayout   guideLayout;             // 引导界面
    public LinearLayout   openLockLayout;          // 扫码用车界面
    public LinearLayout   addressLayout;           // 地址标签
    public TextView       addressText;             // 地址文本
    public LinearLayout   flagLayout;              // 停车区信息标签
    public TextView       flagText;                // 停车区信息文本
    public LinearLayout   rootLayout;              // 根布局
    public ImageView      locationIcon;            // 定位图标
    public ImageView      locationDesIcon;         // 地址描述图标
    public ImageView      scanIcon;                // 扫码图标
    public AppTextView scanText;                // 扫码文本
    public ImageView      parkingBigIcon;          // 停车区图标

    // 依赖组件
    public Context          context;
    /**
     * Null until setDependencies runs. startScanToRide returns early without the activity, and the
     * handler messages are skipped without the handler.
     */
    public MainActivity     activity;
    public Handler          handler;
    public LockCloseView    listener;
    public LockClosePresenter presenter;
    public NearLockPresenter markerHelper;

    public ParkMarkerInfoView(Context context) {
        this(context, null);
    }

    public ParkMarkerInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParkMarkerInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    /**
     * 设置依赖组件
     */
    public void setDependencies(LockCloseView listener,
                                LockClosePresenter presenter,
                                NearLockPresenter markerHelper,
                                Handler handler,
                                MainActivity activity) {
        this.listener = listener;
        this.presenter = presenter;
        this.markerHelper = markerHelper;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * 开始扫码用车
     */
    public final void startScanToRide() {
        if (activity == null) return;
        // The event is logged on every tap, before login is checked. When the user is logged in,
        // message 20003 is posted unless scan usage is above the limit, and removing it first
        // avoids a duplicate pending copy. The scan screen opens either way: the super-pass
        // purchase tip when a super pass is active, the capture scanner otherwise.
        AnalyticsManager.getInstance().logEvent(activity, "HOME_SCAN_TO_RIDE",null);
        if (activity.checkLoginAndRedirect()) {
            if (!ScanNavigator.ScanLauncher.isUsageAboveLimit()
                    && null != handler) {
                handler.removeMessages(20003);
                handler.sendEmptyMessage(20003);
            }

            if (HomeTopEnterHelper.Companion.isSuperPassActive(activity)) {
                ScanNavigator.ScanLauncher launcher = ScanNavigator.ScanLauncher;
                launcher.openSuperPassBuyTipWithParams(activity,true,activity.isRidingWithParking(),-1,-1);
            } else {
                ScanNavigator.ScanLauncher launcher = ScanNavigator.ScanLauncher;
                launcher.openCaptureScan(activity,true,activity.isRidingWithParking(),-1,-1);
            }
        }
    }

    public final void updateMarkerIcon(ParkAreaInfo info) {
        // Picks the large marker in a fixed priority: SBS rail parking, then SBS activity parking,
        // then gold, then the regular marker. Each branch falls back to its own drawable when the
        // repository returns no marker for the QR code.
        boolean isSbsRailParking = false;
        boolean isSbsParking = false;
        boolean isGoldParking = false;
        String qrCode = "";

        if (null != info) {
            isSbsRailParking = info.isSbsRailParking();
            isSbsParking = info.isSbsActivityParking();
            isGoldParking = info.isGoldParking();
            qrCode = info.getQrCode();
        }
        // Without a QR code there is no repository key, so the plain parking icon is shown. A null
        // info ends here too.
        if (TextUtils.isEmpty(qrCode)) {
            parkingBigIcon.setImageResource(R.drawable.parking_big_icon);
            return;
        }

        MarkerData markData = null;

        MarkerData popularClose = MarkerRepository.getInstance().getParkingMarkerLarge(qrCode);
        MarkerData goldClose = MarkerRepository.getInstance().getGoldParkingMarkerLarge(qrCode);
        MarkerData sbsClose = MarkerRepository.getInstance().getSbsRailParkingMarkerLarge(qrCode);
        MarkerData  sbsParking = MarkerRepository.getInstance().getSbsParkingMarkerLarge(qrCode);


        if (isSbsRailParking) {
            setMarkerImage(parkingBigIcon, sbsClose, R.drawable.content_mark_sbst_parking_icon_big);
            return;
        }

        if (isSbsParking) {
            setMarkerImage(parkingBigIcon, sbsParking, R.drawable.content_mark_sbs_parking_icon_big);
            return;
        }

        if (isGoldParking) {
            markData = goldClose;

            setMarkerImage(parkingBigIcon, markData, R.drawable.content_mark_gold_parking_icon_big);
            return;
        }

        markData = popularClose;

        setMarkerImage(parkingBigIcon, markData, R.drawable.parking_big_icon);
    }

    /**
     * 绑定点击事件监听器
     */
    public final void bindClickListeners() {

        // 返回定位按钮
        locationButton.setOnClickListener(new ThrottledClickListener(300){
            @Override
            public void onThrottledClick() {
                sendReturnOriginal();
            }
        });

        // 引导界面点击
        guideLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                navigateToGuide();
            }
        });

        // 根布局点击
        rootLayout.setOnClickListener(new ThrottledClickListener() {
            // Giving the root a click listener makes it clickable, so taps on the panel are
            // consumed instead of reaching the views beneath.
            @Override
            public void onThrottledClick() {
                // 拦截点击，不做处理
            }
        });

        // 扫码用车界面点击
        openLockLayout.setOnClickListener(new ThrottledClickListener(2000) {
            // The scan button passes 2000 to ThrottledClickListener and the recentre button passes
            // 300; the guide and root handlers use its no-argument constructor.
            @Override
            public void onThrottledClick() {
                startScanToRide();
            }
        });
    }

    /**
     * 设置标记图片
     */
    public final void setMarkerImage(ImageView imageView, MarkerData markerData, int defaultResId) {
        if (null == imageView) {
            return;
        }

        // 如果标记数据为空，直接使用默认图片
        if (null == markerData) {
            imageView.setImageResource(defaultResId);
            return;
        }

        // Order of preference: the marker's bitmap if present and not recycled (a recycled bitmap
        // cannot be drawn), then the marker's own resource id when positive, then the caller's
        // default.
        Bitmap bitmap = markerData.getImage();
        int resId = markerData.getDefaultImageResourceId();
        if (null != bitmap && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else if (resId > 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setImageResource(defaultResId);
        }

    }

    public void showParkArea(ParkAreaInfo parkArea) {
        updateMarkerIcon(parkArea);
    }
    /**
     * 初始化视图组件
     */
    public final void initViews() {
        // Inflated with a null root, so the layout root's own params are dropped; addView below
        // supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        View view = View.inflate(getContext(), R.layout.layout_park_marker_view,null);
        locationButton = view.findViewById(R.id.btn_location);
        guideLayout = view.findViewById(R.id.ll_guide);
        openLockLayout = view.findViewById(R.id.ll_open_lock);

        addressLayout = view.findViewById(R.id.ll_address_parking);
        addressText = view.findViewById(R.id.tv_address);
        flagLayout = view.findViewById(R.id.ll_flag);
        flagText = view.findViewById(R.id.tv_flag);

        rootLayout = view.findViewById(R.id.root);
        locationIcon = view.findViewById(R.id.iv_location);
        locationDesIcon = view.findViewById(R.id.iv_location_des);
        scanIcon = view.findViewById(R.id.iv_scan);
        scanText = view.findViewById(R.id.tv_scan);
        parkingBigIcon = view.findViewById(R.id.iv_parking_big);

        // Listeners are bound before any dependencies exist. The handlers read activity, handler
        // and the guide fields only when clicked, so setDependencies can come later.
        bindClickListeners();
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        playEntryAnimation();
    }

    /**
     * 发送返回原点消息
     */
    public final void sendReturnOriginal() {
        // Logs on each tap. Message 10003 is removed before being sent so it is not queued twice,
        // and nothing is posted without a handler.
        AnalyticsManager.getInstance().logEvent(activity, "HOME_RETURN_ORIGINAL_POSITION",null);
        if (null != handler) {
            handler.removeMessages(10003);
            handler.sendEmptyMessage(10003);
        }
    }

    /**
     * 导航到指定位置
     */
    public final void navigateToGuide() {
        NavigationHelper.getInstance().navigateTo(
                context,
                guideLocation,
                guideRegion,
                guideAddress
        );
    }

    public void setParkAreaLocation(String address, String parkLocation, String parkRegion) {
        // An empty address leaves the previous target in place, so navigateToGuide keeps using the
        // last area that had an address.
        if (TextUtils.isEmpty(address)) {
            return;
        }

        guideLocation = parkLocation;
        guideRegion = parkRegion;
        guideAddress = address;

        Logger.logTagged("guide","停车区位置:" + guideLocation + "," + guideRegion);
        Logger.logTagged("guide","停车区详细地址:" + address);
    }

    // 播放入场动画
    public  void playEntryAnimation() {
        // initViews calls this once; clearing first means any later call drops an unfinished
        // animation before the new one is attached.
        this.clearAnimation();
        this.setAnimation(AnimationFactory.createEntryAnimation());
    }

    public void showGuideInfo(ParkingMarkerGuideInfo parkingMarkerGuideInfo) {

        String remarks = "";
        String location = "";

        if (null != parkingMarkerGuideInfo) {
            remarks = parkingMarkerGuideInfo.getRemarks();
            location = parkingMarkerGuideInfo.getLocation();
            parkingMarkerGuideInfo.getGoldReward();
            parkingMarkerGuideInfo.getParkAreaTempType();
        }

        // Each row is hidden and its text cleared when its value is empty, so a null info hides
        // both rows and no stale text stays behind.
        if (TextUtils.isEmpty(remarks)) {
            flagLayout.setVisibility(GONE);
            flagText.setText("");

        } else {
            flagLayout.setVisibility(VISIBLE);
            flagText.setText(remarks);
        }

        if (TextUtils.isEmpty(location)) {
            addressLayout.setVisibility(GONE);
            addressText.setText("");
        } else {
            addressLayout.setVisibility(VISIBLE);
            addressText.setText(location);
        }
    }
}
