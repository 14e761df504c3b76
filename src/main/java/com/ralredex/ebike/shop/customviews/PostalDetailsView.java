/*
 * Shows a postal order's contact and shipping address, parsed from the order's address JSON, in a
 * read-only layout with the name and phone on one line.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShippingAddressBean;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

import app.util5.JsonParser;

public class PostalDetailsView extends LinearLayout {

    public Context context;
    public TextView nameText,telText,addressText;
    public PostalDetailsView(Context context) {
        super(context);
        initView(context);
    }

    public PostalDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostalDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.postal_address_view_layout, null);
        nameText = view.findViewById(R.id.tv_custom_name);
        telText = view.findViewById(R.id.tv_custom_tel);
        addressText = view.findViewById(R.id.tv_custom_address);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    /**
     * When the order or the parsed address is null, it returns and the views keep their earlier
     * text. Name and phone share one text: the name, three spaces, "+", then the area code and
     * mobile joined with no separator. For example, contact "A", cc "44" and mobile "1234" give "A
     * +441234".
     */
    public void setData(ShopOrderDetail shopOrderDetail) {
        if (shopOrderDetail == null) {
            return;
        }
        ShippingAddressBean address = JsonParser.Companion.parseShippingAddress(shopOrderDetail.getAddressJson());
        if (address == null) {
            return;
        }

        String name = address.getContact();
        String areaCode = address.getCc();
        String phone = address.getMobile();

        nameText.setText(name + "   +" + areaCode + phone);
        String addressText = address.getAddress();
        this.addressText.setText(addressText);
    }
}
