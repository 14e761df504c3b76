/*
 * Inflates address_nn_et_view, takes its edit text, clear button and underline, and registers
 * itself as the edit text's focus and text listener. Focus changes and edits both call
 * updateClearVisibility, which shows exactly one of the clear button and the underline.
 * afterTextChanged then tells the AddressChangeListener. getContactMsg returns the trimmed text,
 * and isMeet checks that.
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

/**
 * Contact-name field of the address form, built like the other address fields: the clear button
 * replaces the underline while the field is focused and non-empty, and the listener hears every
 * change.
 */
public class ContactEditTextView extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {
    public Context context;
    public EditText editText;
    public FrameLayout clearButton;
    public View underline;
    public AddressChangeListener listener;

    public ContactEditTextView(Context context) {
        this(context, null);
    }

    public ContactEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The view is inflated with attachToRoot false and added at the end by addView, so it
        // becomes this layout's single child.
        View root = LayoutInflater.from(context).inflate(R.layout.address_nn_et_view, this, false);
        editText = root.findViewById(R.id.et_address);
        clearButton = root.findViewById(R.id.fl_delete_clear);
        underline = root.findViewById(R.id.line_address);
        // setText("") fires onTextChanged, which hides the button again because the length is now
        // 0, and afterTextChanged, which notifies the listener.
        clearButton.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick() {
                editText.setText("");
            }
        });
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        addView(root);
    }

    public void setListener(AddressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Text made only of whitespace counts as empty.
     */
    public boolean isMeet() {
        return !TextUtils.isEmpty(getContactMsg());
    }

    public String getContactMsg() {
        // trim removes leading and trailing whitespace, so "  a b " comes back as "a b".
        return editText.getText().toString().trim();
    }

    public void setContactMsg(String contact) {
        // Setting text from code also fires the TextWatcher, so filling the field notifies the
        // listener just as typing does.
        editText.setText(contact);
    }

    public final void updateClearVisibility(boolean visible) {
        clearButton.setVisibility(visible ? VISIBLE : GONE);
        underline.setVisibility(visible ? GONE : VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This uses the raw length, not the trimmed one, so a focused field holding only spaces
        // still shows the clear button.
        updateClearVisibility(hasFocus && editText.getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While the field lacks focus, such as when setContactMsg fills it, the underline stays
        // visible.
        updateClearVisibility(editText.hasFocus() && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // listener stays null until setListener is called, and changes made before then are not
        // reported.
        if (listener != null) {
            listener.onAddressChanged();
        }
    }
}
