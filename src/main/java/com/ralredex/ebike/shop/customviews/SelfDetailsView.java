/*
 * Shows the pick-up point of a self-collection order (address, collection time and note), parsed
 * from the order's address JSON, and opens navigation to it when the guide area is tapped.
 * bindPickUpAddress, reached through setData, stores the address and coordinates in fields that
 * the guide click handler reads later. Navigation therefore uses whatever the last bind set.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.PickUpAddress;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

import app.clicks.ThrottledClickListener;
import app.util.NavigationHelper;
import app.util5.JsonParser;

public class SelfDetailsView extends LinearLayout {

    public Context context;
    public TextView collectionTimeText,addressText,noteText;
    public FrameLayout guideLayout;
    /**
     * The last bound pick-up address and coordinates, read by the guide click handler. The
     * coordinates stay null until a GPS value containing a comma is bound, and they keep older
     * values if a later GPS value has no comma.
     */
    public String latitude,longitude,address;

    public SelfDetailsView(Context context) {
        super(context);
        initView(context);
    }

    public SelfDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.self_details_view_layout, null);
        addressText = view.findViewById(R.id.tv_get_address);
        collectionTimeText = view.findViewById(R.id.tv_get_time);
        guideLayout = view.findViewById(R.id.fl_guide);
        noteText=view.findViewById(R.id.tv_note_address);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        setGuideClickListener();
    }

    /**
     * Returns early for a null order. An empty note or collection time shows "--", while an empty
     * address shows blank.
     */
    public final void bindPickUpAddress(ShopOrderDetail shopOrderDetail){
        if (shopOrderDetail == null) {
            return;
        }
        PickUpAddress address = JsonParser.Companion.parsePickUpAddress(
               shopOrderDetail.getAddressJson());
        String note = address.getNote();

        if (TextUtils.isEmpty(note)) {
            noteText.setText("--");
        } else {
            noteText.setText(note);
        }

        this.address = address.getAddress();
        addressText.setText(TextUtils.isEmpty(this.address)?"":this.address);

        String startTime = address.getCollectionTime();
        collectionTimeText.setText(TextUtils.isEmpty(startTime)?"--":startTime);

        String gps = address.getGps();
        // The GPS string is split into latitude, then longitude. The -1 limit keeps empty trailing
        // parts, so "52.5," gives an empty longitude rather than a one-element array.
        if(!TextUtils.isEmpty(gps) && gps.contains(",")){
            String[] split = gps.split(",", -1);
            latitude = split[0];
            longitude = split[1];
        }
    }

    /**
     * Each tap passes the current latitude, longitude and address fields to
     * NavigationHelper.navigateTo, with taps passed through ThrottledClickListener(500).
     */
    public final void setGuideClickListener() {

        guideLayout.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                NavigationHelper.getInstance().navigateTo(context,latitude,longitude,address);
            }
        });
    }

    public void setData(ShopOrderDetail shopOrderDetail){
        bindPickUpAddress(shopOrderDetail);
    }
}
