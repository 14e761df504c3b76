/*
 * Fills a frame with one order-detail block chosen by the order's shipping value: a postal details
 * view for 1 or a self-pickup view for 0. Each show call clears the frame first, so at most one
 * block is present. Any other shipping value leaves the current block in place.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

//订单详情第一部分，动态展示 自取信息 或者 送货信息
public class OrderDetailsPartOne extends FrameLayout {

    /**
     * Set by every constructor; the show methods return early while it is null.
     */
    public Context context;

    public OrderDetailsPartOne(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public OrderDetailsPartOne(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public OrderDetailsPartOne(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public final void showPostalDetails(ShopOrderDetail orderDetail) {
        if (context == null) {
            return;
        }
        // Clearing first keeps a repeated setData from stacking blocks on top of each other.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        PostalDetailsView v = new PostalDetailsView(context);
        addView(v, layoutParams);
        v.setData(orderDetail);
    }

    public final void showSelfDetails(ShopOrderDetail orderDetail) {
        if (context == null) {
            return;
        }
        removeAllViews();


        SelfDetailsView v = new SelfDetailsView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(v, layoutParams);
        v.setData(orderDetail);

    }

    public final void setContext(Context context) {
        this.context = context;

    }

    /**
     * A null detail leaves the frame as it is.
     */
    public void setData(ShopOrderDetail orderDetail) {
        if (null == orderDetail) {
            return;
        }
        int orderType = orderDetail.getShipping();
        if (orderType == 1) { //送货
            showPostalDetails(orderDetail);
        } else if (orderType==0){ //自取
            showSelfDetails(orderDetail);
        }

    }
}
