/*
 * Holds the icon, title and detail views of one order tip banner page, found once at creation so
 * binding code can set them directly.
 */
package com.ralredex.ebike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;

public class ShopOrderTipHolder extends RecyclerView.ViewHolder{
    public ImageView icon;
    public TextView titleText,detailText;
    public ShopOrderTipHolder(@NonNull View itemView) {
        super(itemView);
        icon=itemView.findViewById(R.id.iv_tip);
        titleText=itemView.findViewById(R.id.tv_title);
        detailText=itemView.findViewById(R.id.tv_detail);
    }
}
