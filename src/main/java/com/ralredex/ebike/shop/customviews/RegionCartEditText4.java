/*
 * A number-only EditText that strips a leading zero as the user types and reports each edit to a
 * listener. setTextWatcher switches input to numbers and installs a watcher. The watcher rewrites
 * text such as "05" to "5", keeps the cursor at the end, then passes the current text to the
 * registered TextEditedListener.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class RegionCartEditText4 extends EditText {

    public int regionStart;
    public int regionEnd;
    public TextEditedListener textEditedListener;
    public Context context;

    public interface TextEditedListener {

        void onTextEdited(Editable editable);
    }

    public RegionCartEditText4(Context context) {
        super(context);
        this.context = context;
    }

    public RegionCartEditText4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RegionCartEditText4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Moves the cursor past the last character, using the length of the current text.
     */
    public final void applyCursorToEnd() {
        int len = getText().toString().length();
        setSelection(len);
    }

    /**
     * Switches input to numbers and stores the two bounds in regionStart and regionEnd.
     */
    public void setRegion(int start, int end) {
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.regionStart = start;
        this.regionEnd = end;
    }

    public void setTextWatcher(TextEditedListener textEditedListener){
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.textEditedListener = textEditedListener;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // One leading zero is dropped per change: "05" becomes "5" and a lone "0" stays.
                // Because the watcher is detached during setText, "007" becomes "07" and is not
                // checked again until the next edit.
                if(!TextUtils.isEmpty(content) && content.startsWith("0") && content.length() > 1){
                    String substring = content.substring(1, content.length());
                    // Removing the watcher around setText keeps the rewrite from re-entering
                    // onTextChanged.
                    removeTextChangedListener(this);
                    setText(substring);
                    applyCursorToEnd();
                    addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor moves to the end after every edit, including edits made mid-text,
                // before the listener sees the final text.
                applyCursorToEnd();
                if(RegionCartEditText4.this.textEditedListener != null)
                    RegionCartEditText4.this.textEditedListener.onTextEdited(getText());
            }
        });
    }
}
