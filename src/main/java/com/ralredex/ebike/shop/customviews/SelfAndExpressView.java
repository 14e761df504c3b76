/*
 * A container that shows at most one panel for how an order is received: a saved delivery address,
 * an add-address prompt, or a pickup point. Each add method removes the current child before
 * creating the new panel. The new panel gets whichever PlaceOrderAddressClickListener is held at
 * that moment, so setAddressClickListener has to come first.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.bean.data.shop.PickUpAddress;
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress;
import com.ralredex.ebike.shop.mvp.placeorder.PlaceOrderAddressClickListener;

public class SelfAndExpressView extends FrameLayout {

    public Context context;
    public PlaceOrderAddressClickListener addressClickListener;

    public SelfAndExpressView(@NonNull Context context) {
        super(context);
        initContext(context);
    }

    public SelfAndExpressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public SelfAndExpressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public final void initContext(Context context){
        this.context = context;
    }

    public void addExpressView(UserReceiveAddress receiveAddress){
        // context is set by every constructor, so this only returns when a null context was passed
        // in.
        if (null == context){
            return;
        }

        // Removing first keeps only the newest panel on screen.
        removeAllViews();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // A non-null address shows ExpressHaveAddressView filled with it, and null shows
        // ExpressView prompting for one.
        if (null != receiveAddress){
            ExpressHaveAddressView expressHaveAddressView = new ExpressHaveAddressView(context);
            addView(expressHaveAddressView, layoutParams);
            // The listener is copied into the child now, so calling setAddressClickListener later
            // does not reach a panel already shown.
            expressHaveAddressView.setAddressClickListener(addressClickListener);
            expressHaveAddressView.setData(receiveAddress);
        } else {
            ExpressView expressView = new ExpressView(context);
            addView(expressView,layoutParams);
            expressView.setAddressClickListener(addressClickListener);
        }
    }

    public void addSelfView(PickUpAddress pickUpAddress,boolean isOne){
        if (null == context) return;

        removeAllViews();

        SelfView selfView = new SelfView(context);
        addView(selfView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        selfView.setModifyAddressListener(addressClickListener);
        // pickUpAddress and isOne are passed to SelfView unchanged.
        selfView.setData(pickUpAddress,isOne);
    }

    public void setAddressClickListener(PlaceOrderAddressClickListener clickListener){
        this.addressClickListener = clickListener;
    }

}
