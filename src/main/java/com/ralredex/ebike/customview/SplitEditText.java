/*
 * Turns a numeric EditText into a row of boxCount rounded boxes, hiding its own background and
 * cursor and painting one character per box. A length filter caps the text at boxCount characters.
 * The text watcher redraws after every change and passes the text to the listener whenever it
 * reaches boxCount. onDraw reads the current text and focus state, so the highlighted box is the
 * one whose index equals the text length.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code input that shows one box per character. Once every box is filled, the listener receives
 * the whole code.
 */
public class SplitEditText extends AppCompatEditText {

    public interface OnTextInputListener {
        void onTextInput(@NonNull String text);
    }

    /**
     * The length filter is built from this value in the constructor, so the cap is fixed at
     * construction.
     */
    public int boxCount = 6;
    public float boxSpacing;
    public float boxRadius;
    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF boxRect = new RectF();
    public OnTextInputListener onTextInputListener;

    public SplitEditText(@NonNull Context context) {
        this(context, null);
    }

    public SplitEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        boxSpacing = 8 * density;
        boxRadius = 6 * density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With no background and no cursor, only the painted boxes show, and turning off long
        // click keeps the selection actions from opening.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Text can never exceed boxCount, so onDraw only ever indexes boxes that exist.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the characters and the highlighted box depend on the text, so every change
                // needs a redraw.
                invalidate();
                // Fires on each change that leaves the text full, so deleting the last digit and
                // typing it again reports the code again.
                if (s.length() == boxCount && onTextInputListener != null) {
                    onTextInputListener.onTextInput(s.toString());
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 600 px, spacing of 16 px and 6 boxes, each box is (600 - 80) / 6 ≈ 86.7
        // px wide. A view too narrow for the gaps gives a width of zero or less, and nothing is
        // drawn.
        float boxWidth = (getWidth() - boxSpacing * (boxCount - 1)) / boxCount;
        if (boxWidth <= 0) {
            return;
        }
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        // Ascent is negative and descent positive, so subtracting their average from half the
        // height puts the middle of the glyphs at the vertical centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < boxCount; i++) {
            float left = i * (boxWidth + boxSpacing);
            // Insetting the top and bottom by the stroke width keeps the box outline from being
            // clipped at the view's edges.
            boxRect.set(left, boxPaint.getStrokeWidth(), left + boxWidth, getHeight() - boxPaint.getStrokeWidth());
            // The box that takes the next character is drawn in the text colour while focused.
            boxPaint.setColor(i == length && isFocused() ? getCurrentTextColor() : Color.LTGRAY);
            canvas.drawRoundRect(boxRect, boxRadius, boxRadius, boxPaint);
            if (i < length) {
                // Because the paint uses Align.CENTER, the x coordinate is the box's centre.
                canvas.drawText(String.valueOf(text.charAt(i)), boxRect.centerX(), baseline, textPaint);
            }
        }
    }
}
