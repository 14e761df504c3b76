package com.ralredex.ebike.customview.shadowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A FrameLayout that draws a rounded card with a soft shadow behind its children. The children are
 * inset by the shadow width so the shadow stays visible around them.
 */
public class ShadowLayout extends FrameLayout {

    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF cardRect = new RectF();
    public float cornerRadius;
    public float shadowRadius;
    public int shadowColor = 0x33000000;
    public int fillColor = Color.WHITE;
    /** Outline drawn around the card; transparent until a caller sets a colour. */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        shadowRadius = 4 * density;
        // The layer shadow needs software drawing, and a ViewGroup skips onDraw unless told.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int pad = (int) shadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.TRANSPARENT);
        updatePaint();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Colour of the card under the children; a transparent fill leaves only the children visible.
     */
    public void setFillColor(int color) {
        fillColor = color;
        updatePaint();
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        updatePaint();
        invalidate();
    }

    /**
     * Sets the shadow spread around the card, in pixels.
     */
    public void t(int shadowPx) {
        int delta = shadowPx - (int) shadowRadius;
        shadowRadius = shadowPx;
        setPadding(getPaddingLeft() + delta, getPaddingTop() + delta, getPaddingRight() + delta, getPaddingBottom() + delta);
        updatePaint();
        invalidate();
    }

    public final void updatePaint() {
        shadowPaint.setColor(fillColor);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, Color.alpha(fillColor) == 0 ? Color.TRANSPARENT : shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        cardRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        if (cardRect.width() > 0 && cardRect.height() > 0) {
            canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, strokePaint);
        }
        super.onDraw(canvas);
    }
}
