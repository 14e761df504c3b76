/*
 * Banner adapter for trip-end ads: it inflates trip_end_ad_item_layout into a TripEndAdHolder. It
 * is left abstract so a subclass binds each item of type T into the holder's image.
 */
package com.ralredex.ebike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.ralredex.ebike.R;

import java.util.List;

public abstract class TripEndAdAdapter<T> extends BannerAdapter<T,TripEndAdHolder> {
    public TripEndAdAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public TripEndAdHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_end_ad_item_layout, parent, false);
        return new TripEndAdHolder(view);
    }
}
