/*
 * Shows the shipment record of a postal order: dispatch time, courier name, tracking number and,
 * only for status 30, the arrival time, all read from the order's ShippingInfo. The
 * tracking-number row copies the shown number to the clipboard and confirms with a toast. The
 * layout is inflated and the copy listener attached once, during construction.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShippingInfo;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

import app.clicks.ThrottledClickListener;
import app.util.ToastHelper;
import app.util5.AppHelper;
import app.util5.DateUtils;

public class PostalShippingView extends LinearLayout {

    public Context context;
    public TextView dispatchTimeText,shipNameText,shipNumText,arriveTimeText;
    public LinearLayout copyShipNumLayout,arriveTimeLayout;
    public PostalShippingView(Context context) {
        super(context);
        initView(context);
    }

    public PostalShippingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostalShippingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.postal_ship_layout, null);
        dispatchTimeText = view.findViewById(R.id.tv_dispatch_time);
        shipNameText = view.findViewById(R.id.tv_ship_name);
        shipNumText = view.findViewById(R.id.tv_ship_num);
        copyShipNumLayout = view.findViewById(R.id.ll_copy_ship_num);
        arriveTimeLayout = view.findViewById(R.id.ll_arrive_time);
        arriveTimeText = view.findViewById(R.id.tv_arrive_time);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        setCopyListener();
    }

    /**
     * Reads the number from the text view at click time, so it copies whatever setData last
     * displayed. An empty number is ignored and no toast appears. Clicks pass through
     * ThrottledClickListener(500).
     */
    public final void setCopyListener() {
        copyShipNumLayout.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                String orderNum = shipNumText.getText().toString();
                if(TextUtils.isEmpty(orderNum)){
                    return;
                }

                AppHelper.copyToClipboard(orderNum, context);
                ToastHelper.getInstance().showToast(context.getString(R.string.common_text_copysuccess));
            }
        });
    }

    /**
     * The order must be non-null because its status is read first. A missing ShippingInfo returns
     * before any view changes, leaving the previous values. All times are formatted by
     * DateUtils.formatDateTimeSlash.
     */
    public void setData(ShopOrderDetail shopOrderDetail){
        int orderStatus = shopOrderDetail.getOrderStatus();

        ShippingInfo shippingInfo = shopOrderDetail.getShippingInfo();

        if(shippingInfo == null){
            return;
        }

        //发货时间
        String dispatchTime = DateUtils.formatDateTimeSlash(shippingInfo.getGmtCreate());
        dispatchTimeText.setText(dispatchTime);

        //快递公司
        String shipName = shippingInfo.getExpress();
        shipNameText.setText(shipName);

        //快递单号
        String shipNum = shippingInfo.getExpressNo();
        shipNumText.setText(shipNum);

        // The arrival row is hidden for every status other than 30, so switching orders cannot
        // leave a stale arrival time visible.
        if(orderStatus == 30){
            arriveTimeLayout.setVisibility(VISIBLE);
            String arriveTime = DateUtils.formatDateTimeSlash(shippingInfo.getArrivedTime());
            arriveTimeText.setText(arriveTime);
        } else {
            arriveTimeLayout.setVisibility(GONE);
        }
    }

}
