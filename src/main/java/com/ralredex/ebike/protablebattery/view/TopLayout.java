/*
 * Holds a single MapTitle pinned to the top of a FrameLayout. showTitle replaces all children with
 * a new MapTitle wired to the given ShopListener. updateTitle keeps an existing MapTitle and only
 * calls setSearchName on it, so the listener passed to updateTitle is applied only when a new
 * title has to be built.
 */
package com.ralredex.ebike.protablebattery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cdb.home.ShopListener;

public class TopLayout extends FrameLayout {
    public Context context;

    public TopLayout(@NonNull Context context) {
        this(context,null);
    }

    public TopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public final void showTitle(ShopListener scanCallback){
        removeAllViews();
        MapTitle mapTitle = new MapTitle(context);
        mapTitle.setTitleCallback(scanCallback);
        mapTitle.setSearchName();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        addView(mapTitle,layoutParams);
    }

    public void updateTitle(ShopListener scanCallback){
        if (context == null){
            return;
        }
        // Any child other than a MapTitle, or no child at all, leads to a fresh title.
        if (getChildCount() >0){
            View view = getChildAt(0);
            if (view instanceof MapTitle){
                MapTitle mapTitle = (MapTitle) view;
                mapTitle.setSearchName();
            }else {
                showTitle(scanCallback);
            }
        }else {
            showTitle(scanCallback);
        }
    }
}
