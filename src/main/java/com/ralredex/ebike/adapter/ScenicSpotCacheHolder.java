/*
 * Caches the name, icon, scan-tip layout and check-in text views of one scenic spot row. It looks
 * them up once in the constructor, so binding code can set them directly without calling
 * findViewById again for each row.
 */
package com.ralredex.ebike.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public class ScenicSpotCacheHolder extends RecyclerView.ViewHolder {
    public AppTextView name;
    public ShapeableImageView icon;
    public LinearLayout scanTipLayout;
    public AppTextView checkInText;
    public ScenicSpotCacheHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_name_scenic);
        icon = itemView.findViewById(R.id.iv_icon_scenic);
        scanTipLayout = itemView.findViewById(R.id.ll_scan_tip_scenic);
        checkInText = itemView.findViewById(R.id.tv_check_in_scenic);
    }
}
