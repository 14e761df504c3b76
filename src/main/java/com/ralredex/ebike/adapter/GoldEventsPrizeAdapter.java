/*
 * Feeds prize items into a banner from the youth banner library. It only inflates the prize item
 * layout into a GoldEventPrizeHolder, and stays abstract so each subclass decides how an item of
 * type T fills that holder.
 */
package com.ralredex.ebike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.ralredex.ebike.R;

import java.util.List;

public abstract class GoldEventsPrizeAdapter<T> extends BannerAdapter<T, GoldEventPrizeHolder> {
    public GoldEventsPrizeAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public GoldEventPrizeHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gold_event_prize_product_item_layout, parent, false);
        return new GoldEventPrizeHolder(view);
    }
}
