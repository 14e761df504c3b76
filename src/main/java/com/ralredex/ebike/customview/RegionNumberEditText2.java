/*
 * Numeric EditText with an integer upper bound and a decimal lower value shown as the hint.
 * setRegion stores the bounds and sets the hint from minValue. The watcher from setTextWatcher
 * removes a leading zero, caps digit text above maxValue and passes each change to a
 * DecimalEditListener. Once the user types, the hint is cleared, and it comes back when the field
 * is empty. minValue is not enforced on the text; it only gates the cap and feeds the hint.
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
import app.util5.PriceFormatter;

/**
 * editText区间数字
 */
public class RegionNumberEditText2 extends EditText {
    /**
     * A double, unlike maxValue; used only for the hint and the non-negative check that gates the
     * cap.
     */
    public double minValue;
    public int maxValue;
    public Context context;
    public DecimalEditListener textListener;

    public RegionNumberEditText2(Context context) {
        super(context);
        this.context = context;
    }

    public RegionNumberEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RegionNumberEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Unlike the other variants it leaves the current text alone and only sets the hint.
     */
    public void setRegion(int max, double min){
        setInputType(InputType.TYPE_CLASS_NUMBER);
        maxValue = max;
        minValue = min;

        Logger.logTagged("request_balance","setRegion ----------------->max="+maxValue);
        Logger.logTagged("request_balance","setRegion ----------------->min="+minValue);
        setHint(PriceFormatter.Companion.formatDecimal(minValue, 2));

        moveCursorToEnd();
    }

    public void setTextWatcher(DecimalEditListener listener){
        this.textListener = listener;

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logTagged("request_balance","before ----------------->"+s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logTagged("request_balance","onText ----------------->"+s.toString());

                String targetStr = s.toString();
                if (!TextUtils.isEmpty(targetStr)) {
                    // Drops one leading '0' with the watcher detached, so "08" becomes "8" and "0"
                    // becomes empty.
                    if (targetStr.startsWith("0")) {
                        targetStr = targetStr.substring(1, targetStr.length());
                        removeTextChangedListener(this);
                        setText(targetStr);
                        syncCursor(RegionNumberEditText2.this);
                        addTextChangedListener(this);
                        return;
                    }

                    // No cap is applied until maxValue is positive and minValue is non-negative.
                    if (start >= 0 && minValue >= 0 && maxValue > 0) {
                        try {
                            // A digit string outside the int range fails to parse and is capped
                            // to maxValue.
                            if (Integer.parseInt(targetStr) > maxValue) {
                                // With maxValue 300, typing "3001" becomes "300".
                                setText(String.valueOf(maxValue));
                                return;
                            }
                        } catch (NumberFormatException ne) {
                            Logger.logTagged("request_balance", "==" + ne.toString());
                            // Text that is not all digits stays as it is.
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
                // After the text is cleared, the hint becomes the plain string form of minValue,
                // such as "5.0", not the formatted value from setRegion.
                if (s == null || TextUtils.isEmpty(s.toString())){
                    setHint(""+minValue);
                } else {
                    setHint("");
                }
                // Keeps the caret at the end after the watcher has replaced the text.
                syncCursor(RegionNumberEditText2.this);
                if (textListener != null){
                    textListener.onTextEdited(getText());
                }
            }
        });
    }

    /**
     * 编辑监听器
     */
    public interface DecimalEditListener{
        void onTextEdited(Editable text);
    }

    public static void syncCursor(RegionNumberEditText2 et) {
        et.moveCursorToEnd();
    }

    public final void moveCursorToEnd() {
        int textLength = getText().toString().length();
        setSelection(textLength);
    }
}
