/*
 * Provides an indicator line whose selected look is driven by the enabled state of an inflated
 * TextView. The initial state comes from the indicatorSelected XML attribute, which defaults to
 * false, and setIndicatorSelected changes it later.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

public class IndicatorLine extends FrameLayout {
    private TextView lineView;
    /**
     * Holds only the value read from XML at construction; setIndicatorSelected does not update it.
     */
    private boolean selected;
    private Context context;
    public IndicatorLine(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLine(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read before inflation, and the initial state can only be applied after
        // lineView has been found.
        readAttributes(context, attrs);
        View view = View.inflate(context, R.layout.indicator_line_layout, null);
        lineView = view.findViewById(R.id.tv_line);
        setIndicatorSelected(selected);
        addView(view);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLine);
        selected = typedArray.getBoolean(R.styleable.IndicatorLine_indicatorSelected,false);
        // Recycling returns the TypedArray to the framework after the single boolean is read.
        typedArray.recycle();
    }

    /**
     * Selection is shown through enabled state, so the look depends on whatever state-based
     * styling the line view's layout gives it.
     */
    public void setIndicatorSelected(boolean selected) {
        lineView.setEnabled(selected);
    }
}
