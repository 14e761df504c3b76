/*
 * Sizes and spaces the card views of a horizontal RecyclerView. The adapter calls
 * onCreateViewHolder once per new view to narrow it, then onBindViewHolder at each bind to set
 * side padding by position. Both dp fields are converted to pixels at each call, so the setters
 * affect only views created or bound later.
 */
package com.ralredex.ebike.gallery;

import android.view.View;

import app.util5.DensityUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recycler适配器所需测量辅助类
 */
public class AdapterMeasureHelper {
    /**
     * 页面内边距(dp)
     */
    public int pagePadding = 20;

    /**
     * 左侧预览宽度(dp)
     */
    public int showLeftCardWidth = 46;

    /**
     * Margins are written back only when they differ, so rebinding an unchanged view requests no
     * new layout.
     */
    public final void setViewMargins(View v, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            v.setLayoutParams(lp);
        }
    }

    public void onBindViewHolder(View view, int position, int itemCount) {
        int padding = DensityUtils.dp2px(view.getContext(), pagePadding);
        // Neighbouring cards each give half the padding: at 20 dp the gap between cards is 10 + 10
        // = 20 dp and both outer edges get 20 dp. A single item takes the first branch.
        if (position == 0) {
            view.setPadding(padding, 0, padding / 2, 0);
        } else if (position == itemCount - 1) {
            view.setPadding(padding / 2, 0, padding, 0);
        } else {
            view.setPadding(padding / 2, 0, padding / 2, 0);
        }

        // 间距由padding实现, margin清零
        setViewMargins(view, 0, 0, 0, 0);

    }

    public void onCreateViewHolder(ViewGroup parent, View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Uses the parent's width at creation time; at the defaults 2 * 20 + 46 = 86 dp is taken
        // off.
        layoutParams.width =
                parent.getWidth() - DensityUtils.dp2px(view.getContext(), this.pagePadding * 2 + this.showLeftCardWidth);
        view.setLayoutParams(layoutParams);
    }


    public void setPagePadding(int padding) {
        pagePadding = padding;
    }

    public void setShowLeftCardWidth(int left) {
        showLeftCardWidth = left;
    }
}
