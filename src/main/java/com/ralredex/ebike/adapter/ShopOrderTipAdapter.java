/*
 * Banner adapter for order tips: it inflates shop_order_tip_item_layout into a ShopOrderTipHolder.
 * It is left abstract so a subclass binds each item of type T into that holder's icon and texts.
 */
package com.ralredex.ebike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.ralredex.ebike.R;

import java.util.List;

public abstract class ShopOrderTipAdapter<T> extends BannerAdapter<T, ShopOrderTipHolder> {
    public ShopOrderTipAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public ShopOrderTipHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_order_tip_item_layout, parent, false);
        return new ShopOrderTipHolder(view);
    }
}
