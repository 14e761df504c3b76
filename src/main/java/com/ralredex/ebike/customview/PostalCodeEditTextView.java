/*
 * A postal-code field built from the postal_code_et_view layout, with a clear button that takes
 * the place of a divider while the field has focus and holds text. Each edit's text is replaced by
 * the AppHelper.validateDigits result when the two differ. It is then cut to maxLength, and the
 * AddressChangeListener is notified. isComplete reports whether the trimmed code has exactly
 * maxLength characters.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import app.callback2.AddressChangeListener;
import app.clicks.ThrottledClickListener;
import app.util5.AppHelper;

public class PostalCodeEditTextView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    public EditText editText;

    public FrameLayout clearButton;

    public AddressChangeListener listener;

    public Context context;

    public View divider;

    /**
     * Used by both isComplete and truncate; setMaxLength also applies it as an input filter.
     */
    public int maxLength = 6;

    public PostalCodeEditTextView(Context context) {
        this(context, null);
    }

    public PostalCodeEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostalCodeEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public final void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.postal_code_et_view, this, false);
        bindViews(view);
        bindListeners();
        addView(view);
    }

    /**
     * setFilters replaces every filter the EditText had with one LengthFilter at the new limit.
     * maxLength changes too, so isComplete and truncate follow the same limit.
     */
    public void setMaxLength(int length){
        maxLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public final void bindListeners() {
        clearButton.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick() {
                // Clearing runs onTextChanged with empty text, which hides the button again.
                editText.setText("");
            }
        });
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
    }

    public final void bindViews(View view) {
        editText = view.findViewById(R.id.et_address);
        clearButton = view.findViewById(R.id.fl_delete_clear);
        divider = view.findViewById(R.id.line_address);
    }

    /**
     * With the default maxLength of 6, "12345" gives false and "123456" gives true; surrounding
     * spaces are ignored.
     */
    public boolean isComplete(){
        String postCodeText = editText.getText().toString().trim();
        int postCodeCount = TextUtils.isEmpty(postCodeText) ? 0 : postCodeText.length();

        return postCodeCount == maxLength;
    }

    public String getPostalCode(){
        return editText.getText().toString().trim();
    }

    public void setListener(AddressChangeListener listener) {
        this.listener = listener;
    }

    public final void updateClearVisibility(boolean visible) {
        if (visible) {
            clearButton.setVisibility(VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the clear button whatever the text; gaining focus shows it only when
        // text is present.
        String postCodeText = editText.getText().toString();
        int postCodeCount = TextUtils.isEmpty(postCodeText) ? 0 : postCodeText.length();
        if (hasFocus) {
            updateClearVisibility(postCodeCount > 0);
        } else {
            updateClearVisibility(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String postCodeText = editText.getText().toString();
        String phone = AppHelper.validateDigits(postCodeText);
        int postCodeCount = TextUtils.isEmpty(phone) ? 0 : phone.length();
        // Shown only while focused and when the helper's result is non-empty. The setText below
        // runs this watcher again with the replaced text.
        updateClearVisibility(editText.hasFocus() && postCodeCount > 0);
        if (!postCodeText.equals(phone)) {
            editText.setText(phone);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String realText = s.toString().trim();
        if(!TextUtils.isEmpty(realText)){
            // Text over maxLength is cut and written back with the cursor at the end. That setText
            // re-enters the watcher, so the listener may hear of one edit more than once.
            realText = truncate(realText, maxLength);
            if(!TextUtils.isEmpty(realText) && !realText.equals(s.toString().trim())){
                editText.setText(realText);
                editText.setSelection(editText.getText().length());
            }
        }

        if (listener != null) {
            listener.onContentChanged();
        }
    }

    /**
     * Null or empty text gives "", and a maxLength of 0 or less leaves the text as it is.
     * Otherwise only the first maxLength characters remain, so "1234567" with 6 gives "123456".
     */
    public static String truncate(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (maxLength <= 0) {
            return text;
        }
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void setPostalCoe(String postalCode){
        editText.setText(postalCode);
    }
}
