/*
 * Shows a postal order's contact name, phone number and shipping address, parsed from the order's
 * address JSON. It also shows a change area whose visibility follows the order status. The host
 * attaches the change action through setChangeOnClickListener, and this view only decides whether
 * that area is shown.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShippingAddressBean;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;

import app.util5.JsonParser;

public class PostalDetailsNewView extends LinearLayout {

    public Context context;
    public TextView nameText,telText,addressText;
    public FrameLayout changeLayout;
    public PostalDetailsNewView(Context context) {
        super(context);
        initView(context);
    }

    public PostalDetailsNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostalDetailsNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.postal_address_new_view_layout, null);
        nameText = view.findViewById(R.id.tv_custom_name);
        telText = view.findViewById(R.id.tv_custom_tel);
        addressText = view.findViewById(R.id.tv_custom_address);
        changeLayout = view.findViewById(R.id.fl_change);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }


    /**
     * The listener is set on the change area itself, so it can fire only while setData leaves that
     * area visible.
     */
    public void setChangeOnClickListener(OnClickListener listener) {
        changeLayout.setOnClickListener(listener);
    }

    /**
     * When the order or the parsed address is null, it returns without touching the views, so
     * earlier values stay on screen. The phone is "+" followed directly by the area code and then
     * the number. For example, cc "49" and mobile "1701234" give "+491701234".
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
        nameText.setText(name);
        String areaCode = address.getCc();
        String phone = address.getMobile();
        telText.setText("+" + areaCode + phone);
        String addressText = address.getAddress();
        this.addressText.setText(addressText);

        int orderStatus = shopOrderDetail.getOrderStatus();
        // Status 0 always shows the change area, status 10 shows it only when isAddress() is true,
        // and every other status hides it.
        switch (orderStatus) {
            case 10:
                if (shopOrderDetail.isAddress()) {
                    changeLayout.setVisibility(VISIBLE);
                } else {
                    changeLayout.setVisibility(GONE);
                }
                break;
            case 0:
                changeLayout.setVisibility(VISIBLE);
                break;
            default:
                changeLayout.setVisibility(GONE);
                break;
        }
    }
}
