/*
 * Shows a bottom card for one parking point, with its large marker icon, optional remarks and
 * address, and buttons for retry, route guidance and unlock. Construction inflates the layout,
 * looks up the child views, wires the click handlers, adds the inflated tree at full width and
 * attaches an entry animation. Callers then push data through three independent setters:
 * setParkArea picks the icon, bindGuideInfo fills the text rows, and setAreaLocation stores the
 * destination that the guide button reads at tap time. Retry and unlock taps are forwarded to the
 * ParkingActionCallback given to setOnClickBottomListener; with no callback set they do nothing.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.mvvm.ui.goldparking.home.ParkingActionCallback;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.map.MarkerData;

import app.clicks.ThrottledClickListener;
import app.map.marker.MarkerRepository;
import app.util.NavigationHelper;
import app.util5.AnimationFactory;
import app.util5.Logger;

/**
 * <pre>
 * 说明：底部停车点弹窗页
 * </pre>
 */
public class GoldParkMarkerInfoView extends LinearLayout {
    private Context context;
    private ImageButton btnLocation;
    private LinearLayout llGuide,llOpenLock,llAddressParking;
    private TextView tvAddress;
    private LinearLayout llFlag;
    private TextView tvFlag;
    private LinearLayout root;
    private ImageView ivLocation,ivLocationDes,ivScan;
    private AppTextView tvScan;
    private ImageView ivParkingBig;

    /**
     * The destination fields start empty and change only through setAreaLocation, so a guide tap
     * before that call passes empty strings to NavigationHelper.
     */
    private String areaLatitude = "";
    private String areaLongitude = "";
    private String areaAddress = "";

    /**
     * May stay null; every handler that uses it checks first.
     */
    private ParkingActionCallback bottomClickListener;


    public GoldParkMarkerInfoView(Context context) {
        this(context,null);
    }

    public GoldParkMarkerInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The one- and two-argument constructors chain here, so initViews runs once per instance
     * whichever constructor the inflater uses.
     */
    public GoldParkMarkerInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Chooses the large marker icon from the area's flags, testing activity first, then rail, then
     * treasure-hunting, then gold; for example an area flagged both activity and rail gets the
     * activity icon. A null area leaves the QR code empty, which selects the generic icon.
     */
    private void bindParkArea(ParkAreaInfo areaInfo) {
        boolean isSbsRailParking = false;
        boolean isSbsActivityParking = false;

        String qrCode = "";
        boolean dragonFlag = false;

        if (areaInfo != null) {
            isSbsRailParking = areaInfo.isSbsRailParking();
            isSbsActivityParking = areaInfo.isSbsActivityParking();

            areaInfo.isGoldParking();
            dragonFlag = areaInfo.getTreasureHuntingParking();
            qrCode = areaInfo.getQrCode();
        }

        // The QR code is the key for every repository lookup, so without one no custom marker can
        // be fetched and the generic icon is used.
        if (TextUtils.isEmpty(qrCode)) {
            ivParkingBig.setImageResource(R.drawable.parking_big_icon);
        } else {
            if (isSbsActivityParking) {
                MarkerData data = MarkerRepository.getInstance().getSbsParkingMarkerLarge(qrCode);
                setMarkerIcon(ivParkingBig, data, R.drawable.content_mark_sbs_parking_icon_big);
            } else if (isSbsRailParking) {
                MarkerData data = MarkerRepository.getInstance().getSbsRailParkingMarkerLarge(qrCode);
                setMarkerIcon(ivParkingBig, data, R.drawable.content_mark_sbst_parking_icon_big);
            } else if (dragonFlag) {
                MarkerData data = MarkerRepository.getInstance().getParkingMarkerLarge(qrCode);
                setMarkerIcon(ivParkingBig, data, R.drawable.parking_big_icon);
            } else {
                MarkerData data = MarkerRepository.getInstance().getGoldParkingMarkerLarge(qrCode);
                setMarkerIcon(ivParkingBig, data, R.drawable.content_mark_gold_parking_icon_big) ;
            }
        }
    }


    private void bindClickListeners() {
        // Retry, guide and unlock each wrap their action in ThrottledClickListener; unlock passes
        // 2000L where the others pass 1000L.
        btnLocation.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                if (bottomClickListener != null) {
                    bottomClickListener.onRetry();
                }
            }
        });

        llGuide.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                 // Reads the coordinate fields when the tap happens, not when the listener is
                 // created, so later setAreaLocation calls take effect without rebinding.
                 NavigationHelper.getInstance().navigateTo(context,areaLatitude, areaLongitude, areaAddress);

            }
        });

        // Consumes clicks so they don't reach views underneath
        root.setOnClickListener( view -> {

        });

        llOpenLock.setOnClickListener(new ThrottledClickListener(2000L) {
            @Override
            public void onThrottledClick() {
                if (bottomClickListener != null) {
                    bottomClickListener.onOpenHost();
                }
            }
        });
    }

    /**
     * Falls back in three steps: the marker's loaded bitmap if it exists and is not recycled, then
     * the marker's own default resource if its id is positive, then the caller's defaultId. A null
     * marker goes straight to defaultId. The recycled check matters because drawing a recycled
     * Bitmap throws.
     */
    private void setMarkerIcon(ImageView imageView, MarkerData markerData, int defaultId) {
        if (imageView == null) return;

        if (markerData == null) {
            imageView.setImageResource(defaultId);
            return;
        }

        Bitmap bitmap = markerData.getImage();
        int defaultImageResId = markerData.getDefaultImageResourceId();
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else if (defaultImageResId > 0) {
            imageView.setImageResource(defaultImageResId);
        } else {
            imageView.setImageResource(defaultId);
        }

    }


    /**
     * 动态设置 parking 数据
     */
    public void setParkArea(ParkAreaInfo areaInfo) {
        bindParkArea(areaInfo);
    }

    private void initViews() {
        // Inflated with no parent, so the layout's root params are dropped and explicit
        // MATCH_PARENT by WRAP_CONTENT params are supplied to addView below.
        View view = View.inflate(getContext(), R.layout.layout_gold_park_marker_view, null);
        btnLocation = view.findViewById(R.id.btn_location);
        llGuide = view.findViewById(R.id.ll_guide);
        llOpenLock = view.findViewById(R.id.ll_open_lock);
        llAddressParking = view.findViewById(R.id.ll_address_parking);
        tvAddress = view.findViewById(R.id.tv_address);
        llFlag = view.findViewById(R.id.ll_flag);
        tvFlag = view.findViewById(R.id.tv_flag);

        root = view.findViewById(R.id.root);
        ivLocation = view.findViewById(R.id.iv_location);
        ivLocationDes = view.findViewById(R.id.iv_location_des);
        ivScan = view.findViewById(R.id.iv_scan);
        tvScan = view.findViewById(R.id.tv_scan);
        ivParkingBig = view.findViewById(R.id.iv_parking_big);

        // Must run after the findViewById calls, since it dereferences the button fields.
        bindClickListeners();
        this.addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        startAnimation();
    }

    // 动态设置停车区位置
    public void setAreaLocation(String areaName, String latitude, String longitude) {
        // An empty name discards the whole call, keeping the previous latitude and longitude even
        // when new ones are given.
        if (TextUtils.isEmpty(areaName)) return;
        this.areaLatitude = latitude;
        this.areaLongitude = longitude;
        this.areaAddress = areaName;
        Logger.logTagged("guide", "停车区位置:" + areaLatitude+","+areaLongitude);
        Logger.logTagged("guide", "停车区详细地址:"+areaName);
    }

    /**
     * Clears any current animation before attaching a new one from AnimationFactory, so repeated
     * calls replace the animation instead of leaving an old one in place.
     */
    public void startAnimation() {
        clearAnimation();
        setAnimation(AnimationFactory.createAnimation());
    }

    /**
     * A null argument leaves both strings empty, so both rows are hidden.
     */
    public void bindGuideInfo(ParkingMarkerGuideInfo parkLoc) {
        String remarks = "";
        String address = "";

        if (parkLoc != null) {
            remarks = parkLoc.getRemarks();
            address = parkLoc.getLocation();
            parkLoc.getParkingType();
            parkLoc.getParkAreaTempType();
            parkLoc.getQrCode();
        }
        if (TextUtils.isEmpty(remarks)) {
            // Text is cleared as well as hidden so that remarks from an earlier point do not
            // linger if the row is shown again.
            llFlag.setVisibility(GONE);
            tvFlag.setText("");
        } else {
            llFlag.setVisibility(VISIBLE);
            tvFlag.setText(remarks);
        }

        if (TextUtils.isEmpty(address)) {
            llAddressParking.setVisibility(GONE);
            tvAddress.setText("");
        } else {
            llAddressParking.setVisibility(VISIBLE);
            tvAddress.setText(address);
        }

    }

    public void setOnClickBottomListener(ParkingActionCallback clickBottomListener) {
        this.bottomClickListener = clickBottomListener;
    }
}
