/*
 * Wraps a short text field, 18 chars by default, with a clear button and an underline, and acts as
 * the field's own focus listener and TextWatcher. Each edit passes through
 * AppHelper.removeInvalidFileChars and is rewritten if that changed it. The text is then trimmed,
 * cut to maxLength and reported to the optional AddressChangeListener. The clear button shows only
 * while the field is focused and non-empty; the underline takes its place otherwise.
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

import app.util5.AppHelper;

import app.clicks.ThrottledClickListener;

public class AddressNNEditTextView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {
    public Context context;
    public EditText addressEditText;
    public FrameLayout deleteContainer;
    public View addressLine;
    public AddressChangeListener changeListener;
    /**
     * Nothing here adds an input filter for this limit, so longer text is accepted while typing
     * and then cut back in afterTextChanged.
     */
    public int maxLength=18;

    public AddressNNEditTextView(Context context) {
        this(context, null);
    }

    public AddressNNEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressNNEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Views are bound before listeners, which need them; the root is inflated detached and then
     * added to this layout.
     */
    public final void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.address_nn_et_view, this, false);
        bindViews(root);
        bindListeners();
        addView(root);
    }

    public final void bindListeners() {
        deleteContainer.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick() {
                // Clearing triggers the TextWatcher, so the change listener is notified of the
                // empty field.
                getEditText(AddressNNEditTextView.this).setText("");
            }
        });
        addressEditText.setOnFocusChangeListener(this);
        addressEditText.addTextChangedListener(this);
    }

    public final void bindViews(View root) {
        addressEditText = root.findViewById(R.id.et_address);
        deleteContainer = root.findViewById(R.id.fl_delete_clear);
        addressLine = root.findViewById(R.id.line_address);
    }

    public boolean hasAddress(){
        String userNickName = addressEditText.getText().toString().trim();
        if (TextUtils.isEmpty(userNickName)){
            return false;
        }else {
            return true;
        }
    }

    public void setChangeListener(AddressChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public String getNickMsgMsg(){
        // Returns the trimmed text, which is empty when the field holds only whitespace.
        return addressEditText.getText().toString().trim();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String mobileCode = addressEditText.getText().toString();
        // The untrimmed length is used, so whitespace alone still shows the clear button.
        int inputLength = TextUtils.isEmpty(mobileCode) ? 0 : mobileCode.length();
        updateDeleteVisibility(hasFocus && inputLength > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = addressEditText.getText().toString();
        String filtered=AppHelper.removeInvalidFileChars(input);
        int inputLength = TextUtils.isEmpty(filtered) ? 0 : filtered.length();

        updateDeleteVisibility(addressEditText.hasFocus() && inputLength > 0);
        // setText re-enters this watcher; the recursion stops once the cleaner leaves its input
        // unchanged.
        if (!input.equals(filtered)) {
            // Moves the caret back by the number of removed chars. With the caret at the end of
            // "ab#cd" (5) and a 4-char result, cursor is 5 - 1 = 4, the new end, and it is then
            // clamped into 0..length.
            int cursor = addressEditText.getSelectionEnd() - (input.length() - filtered.length());
            addressEditText.setText(filtered);
            addressEditText.setSelection(Math.max(0, Math.min(cursor, addressEditText.length())));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String val = s.toString().trim();
        if(!TextUtils.isEmpty(val)){
            // With the default 18, a 20-char trimmed value is written back as its first 18 chars
            // and the cursor goes to the end; shorter values are left as typed, spaces included.
            String truncatedAddress = truncate(val, maxLength);
            if (!TextUtils.isEmpty(truncatedAddress) && !truncatedAddress.equals(val)) {
                addressEditText.setText(truncatedAddress);
                addressEditText.setSelection(addressEditText.getText().length()); // 光标移到末尾
            }
        }

        // 回调最新内容
        if (changeListener != null) {
            changeListener.onAddressChanged();
        }
    }

    /**
     * Null or empty input gives "", and a limit of zero or less returns the input untouched.
     * Anything longer than the limit keeps its first maxCharLength chars.
     */
    public static String truncate(String str, int maxCharLength) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (maxCharLength <= 0) {
            return str;
        }

        if (str.length() > maxCharLength) {
            return str.substring(0, maxCharLength);
        }

        return str;
    }

    /**
     * Exactly one of the clear button and the underline is visible after each call.
     */
    public final void updateDeleteVisibility(boolean isVisible) {
        if (isVisible) {
            deleteContainer.setVisibility(VISIBLE);
            addressLine.setVisibility(View.GONE);
        } else {
            deleteContainer.setVisibility(View.GONE);
            addressLine.setVisibility(VISIBLE);
        }
    }

    public void setNickNameMsg(String mobileNum) {
        addressEditText.setText(mobileNum);
    }

    public static EditText getEditText(AddressNNEditTextView editText) {
        return editText.addressEditText;
    }
}
