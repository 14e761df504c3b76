/*
 * Chooses a detail block the same way as OrderDetailsPartOne, but postal orders get
 * PostalDetailsNewView, and a change-click listener can be forwarded to that view. Shipping 1
 * shows the postal view, 0 the self-pickup view, and other values leave the current child. Each
 * show clears the frame first, so only one child remains.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

//订单详情第一部分，动态展示 自取信息 或者 送货信息
public class OrderDetailsPartOneNew extends FrameLayout {

    /**
     * Set by every constructor; the show methods return early while it is null.
     */
    public Context context;

    public OrderDetailsPartOneNew(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public OrderDetailsPartOneNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public OrderDetailsPartOneNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public final void showPostalDetails(ShopOrderDetail orderDetail) {
        if (context == null) {
            return;
        }
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        PostalDetailsNewView v = new PostalDetailsNewView(context);
        addView(v, layoutParams);
        v.setData(orderDetail);
    }

    public final void showSelfDetails(ShopOrderDetail orderDetail) {
        if (context == null) {
            return;
        }
        // Clearing the frame also discards any listener that was set on the previous postal child.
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
     * A null detail leaves the frame and its current child as they are.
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

    /**
     * Reaches only the child present now, and only when it is the postal view; a self-pickup child
     * or an empty frame ignores it. Call it after setData, and again after any setData that
     * replaces the child, or the new view has no listener.
     */
    public void setChangeOnClickListener(OnClickListener onClickListener) {
        int childCount = getChildCount();
        if (childCount > 0){
            View child = getChildAt(0);
            if (child instanceof PostalDetailsNewView) {
                ((PostalDetailsNewView)child).setChangeOnClickListener(onClickListener);
            }
        }
    }
}
