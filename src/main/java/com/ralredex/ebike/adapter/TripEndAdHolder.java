/*
 * Holds the single image view of one trip-end ad banner page, found once at creation so binding
 * can set it directly.
 */
package com.ralredex.ebike.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;

public class TripEndAdHolder extends RecyclerView.ViewHolder{

    public ShapeableImageView adIcon;

    public TripEndAdHolder(@NonNull View itemView) {
        super(itemView);

        adIcon=itemView.findViewById(R.id.iv_icon_ad);

    }
}
