/*
 * A numeric input that keeps its value between a minimum and a maximum while the user types, and
 * hands each change to an OnTextChangeListener. setRegion switches to number input and stores the
 * bounds without touching the text, so existing text is checked only on the next edit.
 * setTextWatcher attaches the watcher that strips a leading zero, clamps the value and notifies
 * the listener.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralredex.ebike.utils.L;

public class RegionCartEditText2 extends EditText {

    public int minValue;
    public int maxValue;
    public Context context;

    public RegionCartEditText2(Context context) {
        super(context);
        this.context = context;
    }

    public RegionCartEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RegionCartEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public interface OnTextChangeListener{
        void textChangeAfter(Editable s);
    }

    public OnTextChangeListener textChangeListener;

    public final void moveCursorToEnd() {
        setSelection(getText().toString().length());
    }

    public void setRegion(int minValue,int maxValue){
        setInputType(InputType.TYPE_CLASS_NUMBER);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setTextWatcher(OnTextChangeListener listener){
        this.textChangeListener = listener;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();

                if (TextUtils.isEmpty(temp)){
                    return;
                }


                // Drop a leading zero (a lone "0" is kept) without re-triggering this watcher
                if (temp.startsWith("0") && temp.length() > 1){
                    // Only one zero goes per pass, so "007" becomes "07".
                    String replace = temp.substring(1, temp.length());
                    removeTextChangedListener(this);
                    setText(replace);
                    moveCursorToEnd();
                    addTextChangedListener(this);
                    return;
                }

                // Clamping needs a positive minimum from setRegion. A kept lone "0" reaches this
                // check, so with a range of 1 to 10, "0" becomes "1", and "15" becomes "10". The
                // setText re-enters this watcher, which then finds the value in range.
                if (start >=0 && maxValue >= 0 && minValue > 0){
                    try {
                        int i = Integer.parseInt(temp);
                        if (i > maxValue){
                            setText(String.valueOf(maxValue));
                        } else if (i < minValue){
                            setText(String.valueOf(minValue));
                        }
                    }catch (NumberFormatException e){
                        L.e("et_range","==" + e.toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, keeping the cursor at the end and passing the current
                // text to the listener.
                moveCursorToEnd();

                if (null != textChangeListener){
                    textChangeListener.textChangeAfter(getText());
                }
            }
        });
    }
}
