/*
 * Builds both text views in code. The label has width 0 and weight 1, so it takes whatever space
 * remains after the value, which wraps its own text. A long value therefore narrows the label.
 * Text is set through the two setters or the public fields.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One row of a settings list: a label on the left and a value on the right.
 */
public class CommonItem extends LinearLayout {
    public TextView leftText;
    public TextView rightText;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftText = new TextView(context);
        rightText = new TextView(context);
        // END gravity aligns the value to the trailing edge of its own bounds.
        rightText.setGravity(Gravity.END);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
