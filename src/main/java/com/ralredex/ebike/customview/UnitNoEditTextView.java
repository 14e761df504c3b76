/*
 * An input row for a unit number, built from an inflated layout with an edit text, a clear control
 * and an underline. On each edit, onTextChanged passes the text through
 * AppHelper.validatePhoneOrCode and writes back any change. afterTextChanged then trims the text,
 * cuts it to maxLength and notifies the AddressChangeListener. The clear control and the underline
 * swap visibility, so the clear control shows only while the field has focus and non-empty text.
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

public class UnitNoEditTextView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    public Context context;
    public EditText editText;
    public FrameLayout clearButton;
    public View underline;
    public AddressChangeListener listener;
    /**
     * Applied to the trimmed text in afterTextChanged; "12345678" becomes "1234567".
     */
    public int maxLength = 7;

    public UnitNoEditTextView(Context context) {
        this(context, null);
    }

    public UnitNoEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitNoEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.unit_no_et_view, this, false);
        bindViews(rootView);
        bindListeners();
        addView(rootView);
    }

    public final void bindViews(View rootView) {
        editText = rootView.findViewById(R.id.et_address);
        clearButton = rootView.findViewById(R.id.fl_delete_clear);
        underline = rootView.findViewById(R.id.line_address);
    }

    /**
     * Trims first, so whitespace-only input counts as empty.
     */
    public boolean hasContent(){
        String content = editText.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            return true;
        } else{
            return false;
        }
    }

    public final void bindListeners() {
        clearButton.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick() {
                // Setting empty text runs the watcher callbacks, which hide the clear control and
                // notify the listener.
                editText.setText("");
            }
        });

        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
    }

    /**
     * Null or empty input yields "", and a non-positive limit returns the input unchanged. For
     * example, truncate("ABCDEFGH", 7) returns "ABCDEFG".
     */
    public static String truncate(String input, int limit) {
        if (TextUtils.isEmpty(input)) return "";
        if (limit <= 0) return input;

        return input.length() > limit ? input.substring(0, limit) : input;
    }

    public void setListener(AddressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the whole field rather than the changed slice, so validation always sees the full
        // text.
        String content = editText.getText().toString();
        String validatedContent = AppHelper.validatePhoneOrCode(content);

        int length = TextUtils.isEmpty(validatedContent) ? 0 : validatedContent.length();
        updateClearVisibility(editText.hasFocus() && length > 0);

        // setText here re-enters the watcher. The equality check ends the recursion once the
        // validated text equals the field's content.
        if (!content.equals(validatedContent)) {
            editText.setText(validatedContent);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();

        if (!TextUtils.isEmpty(text)) {
            String result = truncate(text, maxLength);
            if (!TextUtils.isEmpty(result) && !result.equals(text)) {
                editText.setText(result);
                // Replacing the text would otherwise move the cursor, so it is put back at the
                // end.
                editText.setSelection(editText.getText().length());
            }
        }

        if (listener != null) {
            // Runs on every change, including nested ones from the setText calls above, so one
            // keystroke can notify the listener more than once.
            listener.onAddressChanged();
        }
    }

    /**
     * Callers pass focus combined with non-empty text, not focus alone.
     */
    public final void updateClearVisibility(boolean hasFocus) {
        if (hasFocus) {
            clearButton.setVisibility(VISIBLE);
            underline.setVisibility(GONE);
        } else {
            clearButton.setVisibility(GONE);
            underline.setVisibility(VISIBLE);
        }
    }

    public String getUnitNo(){
        // Returns the trimmed value, so surrounding spaces never reach callers.
        return editText.getText().toString().trim();
    }

    public void setUnitNo(String unitNo){
        editText.setText(unitNo);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String content = editText.getText().toString();
        int length = TextUtils.isEmpty(content) ? 0 : content.length();
        updateClearVisibility(hasFocus && length > 0);
    }
}
