/*
 * Shows when a self-collection order was picked up, taken from the order's PickUpInfo and
 * formatted by DateUtils.formatDateTimeSlash.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.PickUpInfo;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

import app.util5.DateUtils;

public class SelfShippingView extends LinearLayout {

    public Context context;
    public TextView pickUpTimeText;
    public SelfShippingView(Context context) {
        super(context);
        initView(context);
    }

    public SelfShippingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfShippingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.self_ship_layout, null);
        pickUpTimeText = view.findViewById(R.id.tv_pick_up_time);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }


    /**
     * The order must be non-null. With no PickUpInfo it returns and the previously shown time
     * stays. No status check decides whether the time appears.
     */
    public void setData(ShopOrderDetail shopOrderDetail){
        PickUpInfo pickUpInfo = shopOrderDetail.getPickUpInfo();
        if(pickUpInfo == null){
            return;
        }

        String pickUpTime = DateUtils.formatDateTimeSlash(pickUpInfo.getPickUpTime());
        pickUpTimeText.setText(pickUpTime);
    }
}
