/*
 * Wraps an address EditText with a clear button and an underline, and acts as that field's own
 * focus listener and TextWatcher. Each edit runs through one of two AppHelper cleaners, picked by
 * CityConfig, and is written back if the cleaner changed it. The text is then trimmed, cut to
 * maxLength and reported to the optional AddressChangeListener. The clear button shows only while
 * the field has focus and holds text; the underline shows otherwise.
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

import app.common.CityConfig;

import com.ralredex.ebike.strategy.AppTypeTag;

import app.util5.AppHelper;

import app.clicks.ThrottledClickListener;

public class AddressEditTextView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {
    public Context context;
    public EditText addressEditText;
    public FrameLayout deleteContainer;
    public View addressLine;
    public AddressChangeListener changeListener;
    /**
     * This limit is enforced after the fact by truncate in afterTextChanged; setMaxLength also
     * installs a LengthFilter, so longer input is refused as it is typed.
     */
    public int maxLength=200;

    public AddressEditTextView(Context context) {
        this(context, null);
    }

    public AddressEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * bindViews must run before bindListeners, which dereferences the bound views; the root is
     * inflated detached and then attached with addView.
     */
    public final void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.address_et_view, this, false);
        bindViews(root);
        bindListeners();
        addView(root);
    }

    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
        // setFilters replaces the whole filter array, so any filters set earlier on the EditText
        // are dropped.
        addressEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public final void bindListeners() {
        deleteContainer.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick() {
                // setText fires this class's TextWatcher, so the change listener also hears about
                // the clearing.
                getEditText(AddressEditTextView.this).setText("");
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

    public String getAddress(){
        return addressEditText.getText().toString().trim();
    }

    public void setChangeListener(AddressChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String mobileCode = addressEditText.getText().toString();
        // Length is taken before trimming, so spaces alone still reveal the clear button on focus.
        int inputLength = TextUtils.isEmpty(mobileCode) ? 0 : mobileCode.length();
        updateDeleteVisibility(hasFocus && inputLength > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = addressEditText.getText().toString();
        String filtered=null;
        // When getBeginTime() equals AppTypeTag.Thailand.getParintId(), removeInvalidChars is used.
        // Any other value uses removeInvalidFileChars.
        if(CityConfig.getInstance().getBeginTime()== AppTypeTag.Thailand.getParintId()){
            filtered= AppHelper.removeInvalidChars(input);
        }else{
            filtered=AppHelper.removeInvalidFileChars(input);
        }
        int inputLength = TextUtils.isEmpty(filtered) ? 0 : filtered.length();

        updateDeleteVisibility(addressEditText.hasFocus() && inputLength > 0);
        // setText re-enters this watcher; the recursion ends on the pass where the cleaner returns
        // its input unchanged.
        if (!input.equals(filtered)) {
            // Keeps the caret at the same distance from the end. For input "ab#cd" with the caret
            // at 3, tail is 2; if the cleaner yields "abcd", the caret goes to 4 - 2 = 2, right
            // after "ab".
            int tail = input.length() - addressEditText.getSelectionEnd();
            addressEditText.setText(filtered);
            // Clamped at 0 for the case where the cleaned text is shorter than tail.
            addressEditText.setSelection(Math.max(0, addressEditText.length() - tail));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the trimmed length counts toward maxLength; surrounding spaces are dropped only
        // when truncation rewrites the field.
        String val = s.toString().trim();
        if(!TextUtils.isEmpty(val)){
            String truncatedAddress = truncate(val, maxLength);
            // With maxLength 200, a 205-char value is written back as its first 200 chars. That
            // setText re-enters this method, where the value fits, so the listener fires once
            // there and once here.
            if (!TextUtils.isEmpty(truncatedAddress) && !truncatedAddress.equals(val)) {
                addressEditText.setText(truncatedAddress);
                addressEditText.setSelection(addressEditText.getText().length()); // 光标移到末尾
            }
        }

        // 回调最新地址内容
        if (changeListener != null) {
            changeListener.onAddressChanged();
        }
    }

    /**
     * Returns "" for null or empty input and the string unchanged when the limit is zero or
     * negative; otherwise it keeps at most maxCharLength UTF-16 chars.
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
     * The clear button and the underline always get opposite visibility, so exactly one of them
     * shows.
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

    public void setAddressMsg(String mobileNum) {
        addressEditText.setText(mobileNum);
    }

    public static EditText getEditText(AddressEditTextView editText) {
        return editText.addressEditText;
    }
}
