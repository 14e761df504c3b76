/*
 * Base class for banner adapters that inflate scenic_spot_cache_item_layout into a
 * ScenicSpotCacheHolder for each page. The class stays abstract, so a subclass supplies the
 * binding of its data type T to that holder.
 */
package com.ralredex.ebike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.ralredex.ebike.R;

import java.util.List;

public abstract class ScenicSpotCacheAdapter<T> extends BannerAdapter<T, ScenicSpotCacheHolder> {

    public ScenicSpotCacheAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public ScenicSpotCacheHolder onCreateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenic_spot_cache_item_layout, parent, false);
        return new ScenicSpotCacheHolder(root);
    }
}
