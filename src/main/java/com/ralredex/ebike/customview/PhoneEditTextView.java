/*
 * A phone-number field built from the phone_et_view layout, with a clear button that takes the
 * place of a divider line while the field has focus and holds text. Each edit runs onTextChanged,
 * which replaces the text with what AppHelper.validateDigits returns whenever the two differ.
 * afterTextChanged then cuts the text to maxLength and notifies the AddressChangeListener.
 * isValidPhone checks the trimmed number's length against the country code passed in.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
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

public class PhoneEditTextView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    public EditText editText;

    public FrameLayout clearButton;

    public AddressChangeListener listener;

    public Context context;

    public View divider;

    /**
     * Text longer than this many characters is cut back in afterTextChanged.
     */
    public int maxLength = 20;

    public PhoneEditTextView(Context context) {
        this(context, null);
    }

    public PhoneEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public final void initView(){
        // The layout is inflated against this view for its layout params but not attached yet.
        // bindViews must run before bindListeners, which uses the views it finds.
        View view = LayoutInflater.from(context).inflate(R.layout.phone_et_view, this, false);
        bindViews(view);
        bindListeners();
        addView(view);
    }

    public final void bindListeners() {

        clearButton.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick() {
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


    public String getPhone(){
        return editText.getText().toString().trim();
    }

    /**
     * Compares phoneCode ignoring case: "+86" needs exactly 11 characters and "+65" exactly 8, so
     * a 10-character number with "+86" is rejected. Any other non-empty code accepts any non-empty
     * number. An empty number or code gives false.
     */
    public boolean isValidPhone(String phoneCode){
        boolean isOk = false;
        String phone = editText.getText().toString().trim();

        if(TextUtils.isEmpty(phone)){
            return false;
        }

        if(TextUtils.isEmpty(phoneCode)){
            return false;
        }

        if ("+86".equalsIgnoreCase(phoneCode)){
            isOk = phone.length() == 11;
        }else if("+65".equalsIgnoreCase(phoneCode)){
            isOk = phone.length() == 8;
        }else if(TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(phone)){
            isOk = false;
        }else{
            isOk = true;
        }

        return isOk;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the clear button; gaining it shows the button only if the
        // field already holds text.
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
        // The button is shown only while the field has focus and the helper's result is non-empty.
        // The setText below runs this watcher again with the new text.
        updateClearVisibility(editText.hasFocus() && postCodeCount > 0);
        if (!postCodeText.equals(phone)) {
            editText.setText(phone);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String realText = s.toString().trim();
        if(!TextUtils.isEmpty(realText)){
            // A 25-character paste with maxLength 20 keeps the first 20 characters and moves the
            // cursor to the end. Because setText re-enters the watcher, the listener can be told
            // more than once for one edit.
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
     * Null or empty text gives "", and a maxLength of 0 or less returns the text unchanged.
     * Otherwise at most the first maxLength characters are kept.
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

    public void setPhoneMsg(String phoneMsg){
        editText.setText(phoneMsg);
    }
}
