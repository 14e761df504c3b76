/*
 * Shows a chosen pick-up point while an order is placed: its address, a time line with a styled
 * label, and a guide area that opens navigation. When setData marks the address modifiable, an
 * arrow appears and tapping the address row calls the registered PlaceOrderAddressClickListener;
 * otherwise that tap does nothing. The address and coordinates are kept in fields that the click
 * handlers read at tap time.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.PickUpAddress;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util.NavigationHelper;
import app.util5.ClickableTextBuilder;

import com.ralredex.ebike.shop.mvp.placeorder.PlaceOrderAddressClickListener;

public class SelfView extends LinearLayout {

    public Context context;
    public TextView collectionTimeText,addressText;
    public FrameLayout guideLayout;
    public LinearLayout selfAddressLayout;
    public ImageView arrowImage;
    public String latitude,longitude,address;
    /**
     * Set by each setData that gets a non-null address and read at click time, so the row's
     * behaviour follows the most recent such bind.
     */
    public boolean modifiable = false;
    public PlaceOrderAddressClickListener modifyAddressListener;

    public SelfView(Context context) {
        super(context);
        initView(context);
    }

    public SelfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.self_view_layout, null);
        addressText = view.findViewById(R.id.tv_get_address);
        collectionTimeText = view.findViewById(R.id.tv_get_time);
        guideLayout = view.findViewById(R.id.fl_guide);
        selfAddressLayout = view.findViewById(R.id.ll_self_address);
        arrowImage = view.findViewById(R.id.iv_self_arrow);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        setClickListeners();
    }

    public final void setClickListeners() {
        guideLayout.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                NavigationHelper.getInstance().navigateTo(context,latitude,longitude,address);
            }
        });

        selfAddressLayout.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                // Only a modifiable pick-up address opens the pick-up list.
                if (modifiable && modifyAddressListener != null) {
                    modifyAddressListener.clickModifySelfListener();
                }
            }
        });
    }

    /**
     * A null address returns before anything changes, including the modifiable flag. An empty
     * collection time is shown as "--".
     */
    public void setData(PickUpAddress address,boolean modifiable){
        if(address == null){
            return;
        }

        this.address = address.getAddress();
        addressText.setText(TextUtils.isEmpty(this.address)?"":this.address);

        showPickUpTime(TextUtils.isEmpty(address.getCollectionTime())?"--":address.getCollectionTime());

        String gps = address.getGps();
        if(!TextUtils.isEmpty(gps) && gps.contains(",")){
            // Splitting without a limit drops trailing empty parts, so "52.5," yields one element.
            // The length check then leaves latitude and longitude unchanged.
            String[] split = gps.split(",");
            if (split.length > 1) {
                latitude = split[0];
                longitude = split[1];
            }
        }

        this.modifiable = modifiable;
        // The arrow's visibility follows the modifiable flag, so the row shows whether tapping it
        // will do anything.
        arrowImage.setVisibility(modifiable?VISIBLE:GONE);
    }


    /**
     * Joins the label string, the colon string and the time into one text. ClickableTextBuilder
     * styles only the label and colon, in col_333333 with the medium font and no underline, and
     * the time keeps the default style. No link listener is set, so the styled part is not
     * tappable.
     */
    public final void showPickUpTime(String collectionTime) {
        String colorText = context.getString(R.string.common_text_pickuptime);
        String junctionText = context.getString(R.string.text_colon);
        new ClickableTextBuilder.Builder(context, collectionTimeText)
        .setUnderline(false) // 如果需要下划线
        .setFirstColor(R.color.col_333333) // 设置第一个文本的颜色
                .setFirstTypeface(AppFonts.sfProTextMedium(context))
        .setText(colorText + junctionText + collectionTime) // 设置文本内容
        .setLinkText(colorText + junctionText) // 设置链接文本内容
        .build() // 构建实例
                .applyOneLink(); // 应用链接
    }

    /**
     * Can be set before or after setData, because the row's click handler checks for it at click
     * time. While it is null, the row does nothing.
     */
    public void setModifyAddressListener(PlaceOrderAddressClickListener listener){
        this.modifyAddressListener = listener;
    }
}
