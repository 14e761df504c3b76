/*
 * Formats a bank card number as the user types it, grouping up to 16 digits into blocks of four
 * separated by single spaces, and reports progress to a BankCheckListener. The text watcher added
 * in the constructor does the work. beforeTextChanged saves the old text, and onTextChanged
 * inserts or removes a separator at block edges. afterTextChanged then rebuilds the whole string
 * with formatCardNumber before calling checkBank and checkCompleteLength. Each setText made by the
 * watcher is wrapped in removing and re-adding the watcher so it does not re-enter itself, and
 * previousText and currentText carry state between the callbacks.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import util.BankLookup;

public class NumEditText2 extends CustomDeleteEditText {
    /**
     * previousText is written in beforeTextChanged and read in the following onTextChanged, so the
     * two must describe the same edit.
     */
    public String previousText = "";
    public String currentText = "";
    public BankCheckListener bankListener;

    public NumEditText2(Context context) {
        this(context, null);
    }

    public NumEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NumEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    /**
     * Strips all spaces, then appends a space after the 4th, 8th and 12th digit, so
     * "1234567890123456" becomes "1234 5678 9012 3456" (19 chars). A space is added after those
     * indexes even when no digit follows, so "1234" becomes "1234 ". Empty or all-space input
     * gives an empty string.
     */
    public final String formatCardNumber(String cardNum) {
        if (TextUtils.isEmpty(cardNum))
            return "";
        String tmp = cardNum.replaceAll(" ", "");
        if (TextUtils.isEmpty(tmp))
            return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tmp.length(); ++i) {
            if (i == 3 || i == 7 || i == 11) {
                builder.append(tmp.charAt(i) + " ");
            } else {
                builder.append(tmp.charAt(i));
            }
        }
        return builder.toString();
    }

    public final void checkCompleteLength(Editable paramEditable) {
        // 19 is the length of 16 digits plus three separators, which is the most afterTextChanged
        // lets through, so this fires only for a full card number.
        if (paramEditable != null && paramEditable.toString().length() >= 19) {
            if (bankListener != null) {
                bankListener.onInputComplete();
            }
        }
    }

    public final void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                requestFocus();
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                editable.toString();
                String currentText = getText().toString();
                if (TextUtils.isEmpty(currentText)) {
                    return;
                }
                String tmp = currentText.replaceAll(" ", "");
                if (TextUtils.isEmpty(tmp)) {
                    setText("");
                    return;
                }
                // More than 16 digits clears the whole field rather than trimming off the extra
                // digit.
                if (tmp.length() > 16) {
                    // 禁止输入
                    setText("");
                    return;
                }

                String formatText = formatCardNumber(currentText);
                // Reformat only when the text differs, or every setText would start another round.
                // The watcher is detached around setText for the same reason. The cursor is moved
                // to the end because setText does not keep it there.
                if (!currentText.equalsIgnoreCase(formatText)) {
                    if (!TextUtils.isEmpty(formatText)) {
                        removeTextChangedListener(this);
                        setText(formatText);
                        setSelection(formatText.length());
                        addTextChangedListener(this);
                    }
                }

                // Both checks read the text after formatting, so the lengths they test include the
                // spaces.
                checkBank(getText());
                checkCompleteLength(getText());
            }

            @Override
            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
                previousText = paramCharSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
                currentText = paramCharSequence.toString();
                if (TextUtils.isEmpty(currentText) ||
                        TextUtils.isEmpty(previousText))
                    return;

                // Text longer than four chars with no spaces, which equals the previous text once
                // formatted, is the unspaced form of the old text. The block logic below is
                // skipped and afterTextChanged does the formatting.
                if (currentText.length() > 4 && !currentText.contains(" ")) {
                    String formatText = formatCardNumber(currentText);
                    if (previousText.equalsIgnoreCase(formatText))
                        return;
                }

                // paramInt2 counts the replaced chars and paramInt3 the new ones, so this branch
                // is a deletion. If the result equals the old text with its trailing space
                // trimmed, the user deleted a separator, e.g. "1234 " to "1234", and the digit
                // before it is removed too, giving "123".
                if (paramInt2 > paramInt3) {
                    if (currentText.equalsIgnoreCase(previousText.trim())) {
                        StringBuilder builder = new StringBuilder(currentText);
                        builder.deleteCharAt(currentText.length() - 1);
                        removeTextChangedListener(this);
                        setText(builder.toString());
                        setSelection(getText().toString().length());
                        addTextChangedListener(this);
                    }
                }
                // For an insertion, reaching 4, 9 or 14 chars (the end of each of the first three
                // blocks, counting earlier spaces) appends a separator, so typing the fourth digit
                // turns "1234" into "1234 ".
                if (paramInt2 < paramInt3) {
                    if (currentText.length() == 4 || currentText.length() == 9 || currentText.length() == 14) {
                        StringBuilder builder = new StringBuilder(currentText).append(" ");
                        removeTextChangedListener(this);
                        setText(builder.toString());
                        setSelection(getText().toString().length());
                        addTextChangedListener(this);
                    }
                }
            }
        });
    }

    public final void checkBank(Editable editable) {
        if (editable == null || editable.toString().isEmpty())
            return;

        // Length counts spaces. Above 6 chars a lookup runs only at multiples of 6 or from 14
        // chars on, so 12 ("1234 5678 90") and 14 to 19 look up, while 7 to 11 and 13 do nothing.
        // A name of "default" means no bank matched, and 6 or fewer chars reports onInputTooShort.
        if (editable.length() > 6) {
            if (editable.toString().length() % 6 == 0 || (editable.toString().length() >= 14)) {
                BankLookup.BankInfo verifyResult = BankLookup.lookup(editable.toString());
                if (!"default".equals(verifyResult.name)) {
                    if (bankListener != null)
                        bankListener.onBankMatched(verifyResult.name);
                } else {
                    if (bankListener != null)
                        bankListener.onDefaultBank();
                }
            }
        } else {
            if (bankListener != null)
                bankListener.onInputTooShort();
        }
    }

    public void setmOnCheckBankListener(BankCheckListener paramOnCheckBankListener) {
        bankListener = paramOnCheckBankListener;
    }

    /**
     * Callbacks fired from checkBank and checkCompleteLength. Each call is skipped while no
     * listener is set.
     */
    public interface BankCheckListener {
        void onInputComplete();

        void onInputTooShort();

        void onDefaultBank();

        void onBankMatched(String bankName);
    }

}
