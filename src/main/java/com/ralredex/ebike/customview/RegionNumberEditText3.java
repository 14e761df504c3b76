/*
 * Integer-bounded numeric EditText that starts empty. setRegion sets the bounds and clears the
 * text. The watcher from setTextWatcher removes a leading zero, caps parsed values above maxValue
 * and passes each change to an IntegerEditListener. Unlike the other variants, digit text too long
 * to parse as an int is left unchanged.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import app.util5.Logger;

/**
 * editText区间数字
 */
public class RegionNumberEditText3 extends EditText {
    public int minValue;
    public int maxValue;
    public Context context;
    public IntegerEditListener textListener;

    public RegionNumberEditText3(Context context) {
        super(context);
        this.context = context;
    }

    public RegionNumberEditText3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RegionNumberEditText3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Takes max before min. Clearing the text after setTextWatcher fires afterTextChanged, so the
     * listener receives empty text.
     */
    public void setRegion(int max, int min){
        setInputType(InputType.TYPE_CLASS_NUMBER);
        maxValue = max;
        minValue = min;

        setText("");
    }

    public void setTextWatcher(IntegerEditListener listener){
        this.textListener = listener;

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String targetStr = s.toString();
                if (!TextUtils.isEmpty(targetStr)) {
                    // Removes a single leading '0' with the watcher detached: "09" becomes "9" and
                    // "0" becomes empty.
                    if (targetStr.startsWith("0")) {
                        targetStr = targetStr.substring(1, targetStr.length());
                        removeTextChangedListener(this);
                        setText(targetStr);
                        syncCursor(RegionNumberEditText3.this);
                        addTextChangedListener(this);
                        return;
                    }

                    // The cap needs a positive maxValue; with the default 0 the text is not
                    // limited.
                    if (start >= 0 && minValue >= 0 && maxValue > 0) {
                        try {
                            // With maxValue 99, typing "120" is replaced by "99".
                            if (Integer.parseInt(targetStr) > maxValue) {
                                setText(String.valueOf(maxValue));
                                return;
                            }
                        } catch (NumberFormatException ne) {
                            // Digit text outside the int range only reaches this log and stays in
                            // the field.
                            Logger.logTagged("et_range", "==" + ne.toString());
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caret goes back to the end and the current text is passed to the listener on
                // every change.
                syncCursor(RegionNumberEditText3.this);
                if (textListener != null){
                    textListener.onTextEdited(getText());
                }
            }
        });
    }

    /**
     * 编辑监听器
     */
    public interface IntegerEditListener{
        void onTextEdited(Editable text);
    }

    public static void syncCursor(RegionNumberEditText3 et) {
        et.moveCursorToEnd();
    }

    public final void moveCursorToEnd() {
        int textLength = getText().toString().length();
        setSelection(textLength);
    }
}
