/*
 * Summarises one product in an order: picture, name, quantity, unit price, an optional postage row
 * and the total. initView inflates the layout and caches its views, and initData then fills them
 * from a PlaceOrderBean. Each amount is formatted with the region's money symbol from
 * RegionConfigManager.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.shop.bean.PlaceOrderBean;
import com.ralredex.ebike.utils.GlideUtil;

public class ProductPlaceView extends LinearLayout {

    public ImageView iconView;
    public TextView nameView,priceView,numView,postalFeeView,totalFeeView;
    public LinearLayout postalLayout;
    public Context context;

    public ProductPlaceView(Context context) {
        super(context);
        initView(context);
    }

    public ProductPlaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductPlaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        this.context = context;
        View view = View.inflate(context,R.layout.product_view_layout,null);
        iconView = view.findViewById(R.id.iv_product_icon);
        nameView = view.findViewById(R.id.tv_product_name);
        priceView = view.findViewById(R.id.tv_product_price);
        numView = view.findViewById(R.id.tv_product_num);
        postalLayout = view.findViewById(R.id.ll_postal);
        postalFeeView = view.findViewById(R.id.tv_postal_fee);
        totalFeeView = view.findViewById(R.id.tv_total_fee);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    public void initData(PlaceOrderBean placeOrderBean){
        // A null bean leaves the views as they were.
        if (null == placeOrderBean){
            return;
        }

        String productIconUrl = placeOrderBean.getProductIconUrl();
        // An empty URL sets the default drawable directly. Otherwise GlideUtil loads the URL and
        // is also given the same default drawable.
        if (TextUtils.isEmpty(productIconUrl)){
            iconView.setImageResource(R.drawable.shop_detail_default_icon);
        } else {
            GlideUtil.getInstance().loadImageFromUrlBindLife(context, productIconUrl, iconView, R.drawable.shop_detail_default_icon);
        }

        String productName = placeOrderBean.getProductName();
        nameView.setText(TextUtils.isEmpty(productName) ? "" : productName);

        int productNum = placeOrderBean.getProductNum();
        numView.setText("x " + productNum);

        double unitPrice = placeOrderBean.getUnitPrice();
        String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        // Amounts show two decimals after the symbol, so 10.5 with symbol "$" shows "$10.50".
        // String.format uses the default locale, so the decimal separator follows the device.
        priceView.setText(String.format(moneySymbol + "%.2f",unitPrice));

        double postalFee = placeOrderBean.getPostalFee();
        boolean postal = placeOrderBean.isPostal();
        // The postal flag decides both whether the postage row is visible and whether postage
        // counts in the total below.
        if (postal){
            postalLayout.setVisibility(VISIBLE);
            postalFeeView.setText(String.format(moneySymbol + "%.2f",postalFee));
        }else {
            postalLayout.setVisibility(GONE);
        }

        // For example, 2 × 10.5 + 3 = 24.0 is shown as "$24.00". When postal is false, the fee is
        // left out even if it is non-zero.
        double totalFee = (double) productNum *unitPrice + (postal ? postalFee : 0);
        totalFeeView.setText(String.format(moneySymbol + "%.2f",totalFee));

    }
}
