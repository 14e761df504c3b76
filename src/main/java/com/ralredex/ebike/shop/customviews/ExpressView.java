/*
 * Placeholder row shown when there is no delivery address. initView inflates its layout once, and
 * taps on the address area become an add-address callback on the PlaceOrderAddressClickListener
 * set through setAddressClickListener.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.shop.mvp.placeorder.PlaceOrderAddressClickListener;

public class ExpressView extends LinearLayout {

    public Context context;
    public LinearLayout addressLayout;
    public PlaceOrderAddressClickListener clickListener;

   public ExpressView(Context context) {
        super(context);
        initView(context);
    }

    public ExpressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        this.context = context;
        // Inflated without a parent; the addView below gives it full width and wrapped height.
        View view = View.inflate(context, R.layout.express_view_layout,null);
        addressLayout = view.findViewById(R.id.ll_address);
        // The tap passes through AbstractCustomClickListener2, built with 500L, before it reaches
        // notifyAddAddress.
        addressLayout.setOnClickListener(new AbstractCustomClickListener2(500L) {
            @Override
            public void onSingleClickListener() {
                notifyAddAddress();
            }
        });

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing while no listener is set, so a tap before setAddressClickListener is lost.
     */
    public final void notifyAddAddress(){
        if (null != clickListener){
            clickListener.clickAddAddressListener();
        }
    }

    public void setAddressClickListener(PlaceOrderAddressClickListener clickListener){
        this.clickListener  =clickListener;
    }


}
