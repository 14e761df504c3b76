/*
 * Keeps the field's text in the shape of three characters, a dash, then the rest, as in
 * "abc-defg". One TextWatcher does the work. beforeTextChanged records the old text in
 * previousText. onTextChanged adds a dash as soon as typing reaches three characters, or removes
 * the character before a deleted dash. afterTextChanged rewrites the whole text through
 * formatWithDashes whenever it differs from the formatted form. Each rewrite detaches the watcher
 * around setText and moves the cursor to the end, and the static helpers only forward to the
 * fields and instance methods.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *
 * 只處理拿掉dash線和加入dash線，其他警告或是按鈕需要監聽處理
 *
 */
public class LineEditText2 extends AppCompatEditText {

    /**
     * Text as it was just before the latest edit, set by beforeTextChanged; it starts empty, so
     * the dash handling in onTextChanged does nothing until the field has held some text.
     */
    public String previousText = "";
    /**
     * Text right after the latest edit, set by onTextChanged before it is compared with
     * previousText.
     */
    public String currentText = "";

    public LineEditText2(Context context) {
        this(context, null);
    }

    public LineEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,  defStyleAttr);
        initWatchers();
    }

    private void initWatchers(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                currentText = charSequence.toString();

                // Both snapshots must be non-empty, so the first character typed into an empty
                // field, or clearing the field, skips this step and is left to afterTextChanged.
                if (!TextUtils.isEmpty(currentText) && !TextUtils.isEmpty(previousText)) {

                    // A dash-less text longer than three characters that formats back to exactly
                    // the previous text (previous "abc-d", current "abcd") means the dash was
                    // deleted; it is left for afterTextChanged, which puts the dash back.
                    if(currentText.length()>3 && !currentText.contains("-")){
                        String formatText = applyDashFormat(LineEditText2.this, currentText);
                        if(previousText.equalsIgnoreCase(formatText)){
                            return;
                        }
                    }

                    // Deletion: when the new text equals the old one with its dashes removed, the
                    // removed character was a dash, so one more character is cut from the end,
                    // e.g. backspacing "abc-" gives "abc", which becomes "ab".
                    if (before > count) {

                        if(currentText.equalsIgnoreCase(applyDashStrip(LineEditText2.this, previousText))){
                            StringBuilder stringBuilder = new StringBuilder(currentText);
                            stringBuilder.deleteCharAt(currentText.length()-1);

                            // The watcher is detached during setText so the rewrite does not
                            // re-enter these callbacks, and is attached again once the cursor is
                            // placed.
                            removeTextChangedListener(this);
                            setText(stringBuilder.toString());
                            Editable editable = getText();
                            if(editable != null){
                                setSelection(editable.toString().length());
                            }
                            addTextChangedListener(this);
                        }

                    }

                    // Insertion: reaching exactly three characters appends the dash at once, e.g.
                    // "ab" plus "c" becomes "abc-".
                    if (before < count) {

                        if(currentText.length() == 3){
                            StringBuilder stringBuilder = new StringBuilder(currentText).append("-");
                            removeTextChangedListener(this);
                            setText(stringBuilder.toString());

                            Editable editable = getText();
                            if(editable != null){
                                setSelection(editable.toString().length());
                            }
                            addTextChangedListener(this);
                        }

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reads the view's current text rather than the editable argument, so a rewrite
                // made in onTextChanged is what gets checked here.
                String charSequence = getText().toString();
                if(!TextUtils.isEmpty(charSequence)){

                    String formattedText = applyDashFormat(LineEditText2.this, charSequence);

                    // The comparison ignores case, so text that differs from its formatted form
                    // only in letter case is not rewritten.
                    if(charSequence.equalsIgnoreCase(formattedText)){
                        return;
                    }

                    if(!TextUtils.isEmpty(formattedText)) {
                        removeTextChangedListener(this);
                        setText(formattedText);
                        Editable editable2 = getText();
                        if (editable2 != null) {
                            setSelection(editable2.toString().length());
                        }
                        addTextChangedListener(this);
                    }
                }

            }
        });
    }

    public static String getPreviousText(LineEditText2 lineEditText2) {
        return lineEditText2.previousText;
    }

    public static String setPreviousText(LineEditText2 lineEditText2, String previousText) {
        lineEditText2.previousText = previousText;
        return previousText;
    }

    public static String getCurrentText(LineEditText2 lineEditText2) {
        return lineEditText2.currentText;
    }

    public static String setCurrentText(LineEditText2 lineEditText2, String currentText) {
        lineEditText2.currentText = currentText;
        return currentText;
    }

    /**
     * Static forwarders that let the watcher reach formatWithDashes and stripDashes on a given
     * view.
     */
    public static String applyDashFormat(LineEditText2 lineEditText2, String currentText) {
        return lineEditText2.formatWithDashes(currentText);
    }

    public static String applyDashStrip(LineEditText2 lineEditText2, String previousText) {
        return lineEditText2.stripDashes(previousText);
    }

    /**
     * Removes every dash and re-inserts one after the third character, so repeated calls give the
     * same result: "abcde" and "ab-cde" both give "abc-de", and exactly three characters give
     * "abc-" with a trailing dash. Empty input, or input made only of dashes, gives an empty
     * string.
     */
    public final String formatWithDashes(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String data = input.replaceAll("-","");
        if(TextUtils.isEmpty(data)){
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            if (i == 2) {// dash after the third character
                stringBuilder.append(data.charAt(i)+"-");
            } else {
                stringBuilder.append(data.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Removes every dash; null or empty input gives an empty string.
     */
    public final String stripDashes(String previousText) {
        if (TextUtils.isEmpty(previousText)) {
            return "";
        }

        return previousText.replaceAll("-","");
    }
}
