/*
 * Keeps a numeric EditText within an integer upper bound while the user types. setRegion sets the
 * bounds and the number input type, and setTextWatcher installs the watcher that does the work and
 * passes each change to a TextEditListener. The watcher removes a leading zero and replaces text
 * above maxValue with maxValue. minValue is never used as a lower bound; it only has to be
 * non-negative for the cap to apply.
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
public class RegionNumberEditText extends EditText {
    public int minValue;
    public int maxValue;
    public Context context;
    public TextEditListener textListener;

    public RegionNumberEditText(Context context) {
        super(context);
        this.context = context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Takes max before min. It puts "0" in the field; with the watcher already installed, that
     * zero is stripped again, leaving the field empty.
     */
    public void setRegion(int max, int min){
        setInputType(InputType.TYPE_CLASS_NUMBER);
        maxValue = max;
        minValue = min;
        setText("0");
        moveCursorToEnd();
    }

    public void setTextWatcher(TextEditListener listener){
        this.textListener = listener;

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String targetStr = s.toString();
                if (!TextUtils.isEmpty(targetStr)) {
                    // Strips only one leading '0', for example "05" to "5", and "0" to empty. The
                    // watcher is detached around setText so this replacement is not checked again
                    // in the same pass.
                    if (targetStr.startsWith("0")) {
                        targetStr = targetStr.substring(1, targetStr.length());
                        removeTextChangedListener(this);
                        setText(targetStr);
                        syncCursor(RegionNumberEditText.this);
                        addTextChangedListener(this);
                        return;
                    }

                    // The cap applies only after setRegion has set a positive maxValue; with both
                    // bounds still 0, any text passes.
                    if (start >= 0 && minValue >= 0 && maxValue > 0) {
                        try {
                            // Digit text too large for an int fails to parse and is capped to
                            // maxValue, as in 99999999999.
                            if (Integer.parseInt(targetStr) > maxValue) {
                                // With maxValue 500, typing "5001" becomes "500". This setText
                                // goes through the watcher again, but 500 is not above the cap, so
                                // it stays.
                                setText(String.valueOf(maxValue));
                                return;
                            }
                        } catch (NumberFormatException ne) {
                            Logger.logTagged("et_range", "==" + ne.toString());
                            // Anything other than plain digits is left as typed.
                            if (TextUtils.isDigitsOnly(targetStr)) {
                                setText(String.valueOf(maxValue));
                                return;
                            }
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end after the watcher has rewritten the text.
                syncCursor(RegionNumberEditText.this);
                if (textListener != null){
                    textListener.onTextEdited(getText());
                }
            }
        });
    }

    /**
     * 编辑监听器
     */
    public interface TextEditListener{
        void onTextEdited(Editable text);
    }

    public static void syncCursor(RegionNumberEditText et) {
        et.moveCursorToEnd();
    }

    /**
     * Places the caret after the last character of the current text.
     */
    public final void moveCursorToEnd() {
        int textLength = getText().toString().length();
        setSelection(textLength);
    }
}
