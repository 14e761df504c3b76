/*
 * An EditText that registers itself as its own TextWatcher when it is built; all three callbacks
 * are empty, so text changes behave as in a plain EditText.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditTextBg extends EditText implements TextWatcher {
    public Context context;

    public CustomEditTextBg(Context context) {
        this(context, null);
    }

    public CustomEditTextBg(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the standard EditText look when the
        // view is built from code or from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditTextBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        addTextChangedListener(this);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
