/*
 * Shows a saved delivery address (contact, phone and address) on the order screen and reports taps
 * on its modify area to a PlaceOrderAddressClickListener. Every constructor calls initView, which
 * inflates the layout, caches the text views and wires the tap. setData then fills the views, and
 * setAddressClickListener supplies the receiver for taps. Any empty value is shown as "--".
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
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.shop.mvp.placeorder.PlaceOrderAddressClickListener;

public class ExpressHaveAddressView extends LinearLayout {

    public Context context;
    public LinearLayout modifyAddressLayout;
    public TextView nameView,telView,addressView;
    public PlaceOrderAddressClickListener clickListener;

    public ExpressHaveAddressView(Context context) {
        super(context);
        initView(context);
    }

    public ExpressHaveAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpressHaveAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        this.context = context;
        // The layout is inflated with no parent and then added below as the only child, with full
        // width and wrapped height.
        View view = View.inflate(context, R.layout.express_view_have_address_layout,null);

        modifyAddressLayout = view.findViewById(R.id.ll_modify_address);
        nameView = view.findViewById(R.id.tv_custom_name);
        telView =  view.findViewById(R.id.tv_custom_tel);
        addressView = view.findViewById(R.id.tv_custom_address);

        // Taps go through AbstractCustomClickListener2, built with 500L, whose
        // onSingleClickListener forwards to notifyModifyAddress.
        modifyAddressLayout.setOnClickListener(new AbstractCustomClickListener2(500L) {
            @Override
            public void onSingleClickListener() {
                notifyModifyAddress();
            }
        });

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

    }

    /**
     * Taps made before setAddressClickListener is called are dropped.
     */
    public final void notifyModifyAddress(){
        if (null != clickListener){
            clickListener.clickModifyAddressListener();
        }
    }

    public void setAddressClickListener(PlaceOrderAddressClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setData(UserReceiveAddress receiveAddress){
        // A null address returns early and leaves the text that was shown before.
        if (null == receiveAddress) return;
        String contact = receiveAddress.getContact();
        if (TextUtils.isEmpty(contact)){
            nameView.setText("--");
        }else {
            nameView.setText(contact);
        }

        String cc = receiveAddress.getCc();
        String mobile = receiveAddress.getMobile();
        // The phone is "+" and the country code, followed by the mobile number. For example, cc
        // "44" and mobile "12345" give "+4412345", cc alone gives "+44", and neither gives an
        // empty string, which is shown as "--".
        StringBuilder mobileBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(cc)){
            mobileBuilder.append("+");
            mobileBuilder.append(cc);
        }

        if (!TextUtils.isEmpty(mobile)){
            mobileBuilder.append(mobile);
        }

        String tel = mobileBuilder.toString();
        if (TextUtils.isEmpty(tel)){
            telView.setText("--");
        }else {
            telView.setText(tel);
        }


        String address = receiveAddress.getAddress();
        if (TextUtils.isEmpty(address)){
            addressView.setText("--");
        }else {
            addressView.setText(address);
        }

    }
}
