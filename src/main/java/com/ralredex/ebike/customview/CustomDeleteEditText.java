/*
 * Shows a clear icon at the right edge while the field has focus and holds text, and empties the
 * text when a touch is released over that icon. init takes the icon from the right compound
 * drawable set in XML, or from a fallback resource, and registers the view as its own focus and
 * text listener. onFocusChange and onTextChanged then show or hide the icon through
 * setDrawableRightVisible, and they share the hasFocus flag so that text changes made while
 * unfocused leave the icon hidden.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

public class CustomDeleteEditText extends EditText implements View.OnFocusChangeListener,
TextWatcher{

    public Context context;
    public Drawable deleteIcon;
    public boolean hasFocus;

    public CustomDeleteEditText(Context context) {
        this(context,null);;
    }

    public CustomDeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void setDrawableRightVisible(boolean visible) {
        // Only slot 2, the right drawable, is swapped; the left, top and bottom drawables are
        // passed back unchanged.
        Drawable deleteDrawable = visible ? deleteIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], deleteDrawable, getCompoundDrawables()[3]);
    }

    public final void init() {
        deleteIcon = getCompoundDrawables()[2];
        if (deleteIcon == null) {
            deleteIcon = ContextCompat.getDrawable(context, R.drawable.login_sign_up_delete);
        }

        if (deleteIcon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size here.
            deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        }
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // True when there is at least one character, so the icon appears only over non-empty
            // text.
            boolean isEmpty = getText().length() > 0;
            setDrawableRightVisible(isEmpty);
        } else {
            setDrawableRightVisible(false);
            clearFocus();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone is the strip between the content's right edge and the inner
                // padding. Example: width 600, total right padding 80 and padding 20 accept x
                // between 520 and 580.
                boolean isTouchDrawableRight = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isTouchDrawableRight) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setDrawableRightVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
