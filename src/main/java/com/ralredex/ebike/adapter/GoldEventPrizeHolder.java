/*
 * Holds the name text and ShapeableImageView icon of one gold-event prize item, looked up once
 * when the holder is created so binding can reuse them.
 */
package com.ralredex.ebike.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;

public class GoldEventPrizeHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ShapeableImageView iconImage;

    public GoldEventPrizeHolder(@NonNull View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.tv_events_name);
        iconImage = itemView.findViewById(R.id.iv_events_icon);
    }
}
