/*
 * A RecyclerView that caps fling speed on each axis before the normal fling runs, so a hard swipe
 * travels a shorter distance.
 */
package com.ralredex.ebike.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //speed 最大限制8000
    public final int clampSpeed(int speed) {
        // Keeps the sign and caps the size at 8000, for example 12000 becomes 8000 and -12000
        // becomes -8000. Zero falls to the else branch and stays zero.
        if (speed > 0) {
            return Math.min(speed, 8000);
        } else {
            return Math.max(speed , -8000);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = clampSpeed(velocityX);
        velocityY = clampSpeed(velocityY);
        return super.fling(velocityX, velocityY);
    }
}
