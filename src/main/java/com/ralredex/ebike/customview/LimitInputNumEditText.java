/*
 * Provides an EditText that cuts its content down to a maximum character count taken from the
 * inputNum style attribute. A TextWatcher added at construction trims any excess after each
 * change, and a limit of 0, which is the default, turns trimming off.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralredex.ebike.R;

public class LimitInputNumEditText extends EditText {

    private int defaultInputNum = 0;
    private int maxInputNum = 0;

    public LimitInputNumEditText(Context context) {
        this(context,null);
    }

    public LimitInputNumEditText(Context context, AttributeSet attrs) {
        // Using android.R.attr.editTextStyle as the default style keeps the standard EditText
        // appearance when the view is created from code or XML without a style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LimitInputNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyle(context, attrs);
        addLimitWatcher();
    }

    /**
     * 设置输入框属性
     *
     */
    private void readStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextLimitInputStyle);
        // Falls back to defaultInputNum, which is 0, when the attribute is absent.
        maxInputNum = typedArray.getInteger(R.styleable.EditTextLimitInputStyle_inputNum, defaultInputNum);
        typedArray.recycle();
    }

    private void addLimitWatcher(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text or a zero limit skips trimming entirely.
                if(!TextUtils.isEmpty(text) && maxInputNum!=0){
                    int length = text.length();
                    int maxNum = maxInputNum;
                    // With a limit of 5, pasting "abcdefgh" (length 8) deletes indexes 5 to 8 and
                    // leaves "abcde". The delete fires this watcher again, and that second pass
                    // finds the length equal to the limit and stops. Length counts UTF-16 chars.
                    if(length>maxNum){
                        s.delete(maxNum, s.length());
                    }
                }
            }
        });
    }
}
