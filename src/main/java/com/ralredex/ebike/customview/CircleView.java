/*
 * Draws a filled circle whose diameter is the view's width, in a colour kept as a string and
 * parsed on every draw; setColor swaps the string and schedules a redraw.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {

    public Paint paint;
    /**
     * Color.parseColor reads this as #AARRGGBB, here a partly transparent black.
     */
    public String color = "#70000000";
    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A width of 40 gives radius 20 and a circle centred at (20, 20) that touches the left,
        // top and right edges; the height is not read.
        float radius = this.getWidth() / 2f;
        paint.setColor(Color.parseColor(color));
        canvas.drawCircle(radius, radius,radius, paint);
    }

    /**
     * The string is not checked here, so a value Color.parseColor cannot read throws
     * IllegalArgumentException later, in onDraw.
     */
    public void setColor(String color) {
        this.color = color;
        invalidate();
    }
}
