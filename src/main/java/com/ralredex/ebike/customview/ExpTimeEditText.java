/*
 * Shapes typed digits into a month/year entry of the form MM/YY as the user types, and tells an
 * OnInputCompleteListener when five or more characters are present. One TextWatcher does the work.
 * beforeTextChanged records the old text in lastNum, and onTextChanged pads or clamps the month
 * and inserts the slash. afterTextChanged caps the digits at four, re-inserts the slash with
 * formatInput and checks for completion. Each setText inside the watcher is wrapped in removing
 * and re-adding the watcher, so the change does not re-enter it.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.Calendar;

public class ExpTimeEditText extends CustomEditTextBg {

    public OnInputCompleteListener inputListener;
    public int inputStart = 0;
    public int inputBefore = 0;
    public int inputCount = 0;
    public int startYear;
    /**
     * Text as it was just before the current edit, set in beforeTextChanged and compared in
     * onTextChanged.
     */
    public String lastNum ="";
    public String currentNum ="";

    public ExpTimeEditText(Context context) {
        this(context, null);
    }

    public ExpTimeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpTimeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The current year with its last two digits zeroed, that is, rounded down to a multiple of
        // 100.
        startYear = year - (year % 100);

        initListeners();
    }

    public final void initListeners() {
        setOnClickListener((v) -> {
            // Focus first, then move the caret to the end so new digits are appended after the
            // existing text.
            requestFocus();
            if (hasFocus()) {
                setSelection(getText().toString().length());
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastNum = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                currentNum =s.toString();
                // Catches a deleted slash: if lastNum was "12/3" and the slash is removed, "123"
                // formats back to the old text. Returning skips the month rules, and
                // afterTextChanged then restores "12/3".
                if (currentNum.length() > 2 && !currentNum.contains("/")) {
                    String replace = formatAbout(ExpTimeEditText.this, currentNum);
                    if (lastNum.equalsIgnoreCase(replace)) {
                        return;
                    }
                }

                // Backspacing over a trailing slash also removes the digit before it: "12/"
                // becomes "12", which equals lastNum without slashes, so the text is set to "1".
                if (before > count && currentNum.equalsIgnoreCase(lastNum.replaceAll("/", ""))) {
                    StringBuilder replaceS = new StringBuilder(currentNum);
                    replaceS.deleteCharAt(currentNum.length() - 1);
                    removeTextChangedListener(this);
                    setText(replaceS.toString());
                    setSelection(getText().toString().length());
                    addTextChangedListener(this);
                }

                //Enter,add "/"
                if (before < count) {
                    if (currentNum.length() == 1) {
                        // Assumes digit-only input, since Integer.valueOf throws on anything else.
                        // A first digit of 2 to 9 can only be a one-digit month, so "3" becomes
                        // "03/"; 0 and 1 wait for a second digit.
                        if (Integer.valueOf(currentNum) > 1) {
                            currentNum = "0" + currentNum + "/";
                            removeTextChangedListener(this);
                            setText(currentNum);
                            setSelection(getText().toString().length());
                            addTextChangedListener(this);
                            return;
                        }
                    } else if (currentNum.length() == 2) {
                        StringBuilder sb = new StringBuilder();
                        // Months above 12 are clamped, so "15" becomes "12/", while "07" becomes
                        // "07/".
                        if (Integer.valueOf(currentNum) > 12) {
                            sb.append("12").append("/");
                            currentNum = sb.toString();
                        } else {
                            sb.append(currentNum).append("/");
                            currentNum = sb.toString();
                        }

                        removeTextChangedListener(this);
                        setText(currentNum);
                        setSelection(getText().toString().length());
                        addTextChangedListener(this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                String replace = getText().toString();
                if (isEmpty(replace)) {
                    return;
                }

                replace = replace.replaceAll("/", "");
                // More than four digits clears the whole field; for example, "12/345" strips to
                // five digits and is emptied. A text made only of slashes is cleared too.
                if (isEmpty(replace) || replace.length() > 4) {
                    setText("");
                    return;
                }

                //Replace content
                replace = getText().toString();
                // Re-inserts the slash after the second digit whenever the text differs from that
                // shape; for example, "123" becomes "12/3".
                String format = formatAbout(ExpTimeEditText.this, replace);
                if (!replace.equalsIgnoreCase(format) && !isEmpty(format)) {

                    removeTextChangedListener(this);
                    setText(format);
                    setSelection(format.length());
                    addTextChangedListener(this);
                }

                checkComplete(ExpTimeEditText.this, s);
            }
        });
    }

    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Static read and write access to lastNum and currentNum; each setter returns the value it
     * stored.
     */
    public static String getLastNum(ExpTimeEditText ctv) {
        return ctv.lastNum;
    }

    public static String setLastNum(ExpTimeEditText ctv, String lastNum) {
        ctv.lastNum = lastNum;
        return lastNum;
    }

    public static String getCurrentNum(ExpTimeEditText ctv) {
        return ctv.currentNum;
    }

    public static String setCurrentNum(ExpTimeEditText ctv, String currentNum) {
        ctv.currentNum = currentNum;
        return currentNum;
    }

    public static String formatAbout(ExpTimeEditText ctv, String replace) {
        return ctv.formatInput(replace);
    }

    public static void checkComplete(ExpTimeEditText ctv, Editable s) {
        ctv.notifyIfComplete(s);
    }

    /**
     * Notifies the listener once at least 5 characters (MM/YY) are entered
     */
    public final void notifyIfComplete(Editable s) {
        // Runs after every text change, so the listener is called again on each later edit that
        // still leaves five or more characters.
        if (s != null && s.toString().length() >= 5 && inputListener != null) {
            inputListener.onInputComplete();
        }
    }

    /**
     * Removes any "/" and inserts one after the second character, e.g. 12/34
     * @param replace raw input
     * @return formatted input, or "" if nothing is left
     */
    public final String formatInput(String replace) {

        // Examples: "1234" gives "12/34", "12" gives "12/" and "1" stays "1"; null, empty or
        // slash-only input gives an empty string.
        if (TextUtils.isEmpty(replace)) {
            return "";
        }

        String replace1 = replace.replaceAll("/", "");

        if (TextUtils.isEmpty(replace1)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < replace1.length(); i++) {
            if(i == 1) {
                sb.append(replace1.charAt(i)+"/");
            }else{
                sb.append(replace1.charAt(i));
            }
        }

        return sb.toString();
    }

    public void setmOnInputCompleteListener(OnInputCompleteListener listener) {
        this.inputListener = listener;
    }

    public interface OnInputCompleteListener {
        void onInputComplete();
    }

}
