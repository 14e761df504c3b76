/*
 * Card number field that groups up to 16 non-space characters into blocks of four separated by
 * spaces, as in "4242 4242 4242 4242", and reports progress to a CardCheckListener. A TextWatcher
 * records previousText and currentText. In onTextChanged it adds a space when typing reaches 4, 9
 * or 14 characters, and removes the character before a deleted space. In afterTextChanged it
 * clears the field beyond 16 digits, sends brand and completeness callbacks, then rewrites the
 * text through formatCardNumber with the watcher detached. Brand detection uses CardNumber.brand
 * from the Omise library.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import co.omise.android.CardNumber;
import co.omise.android.models.CardBrand;

public class NumEditText extends CustomDeleteEditText {


    /**
     * Receives the callbacks; while it is null, every notification is skipped.
     */
    public CardCheckListener cardListener;
    public String previousText = "";
    public String currentText = "";

    public NumEditText(Context context) {
        this(context, null);
    }

    public NumEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,  defStyleAttr);
        initWatchers();
    }
    /**
     * Static forwarders to the fields and private methods, each taking the view as its first
     * argument.
     */
    public static String getPreviousText(NumEditText lineEditText2) {
        return lineEditText2.previousText;
    }

    public static String setPreviousText(NumEditText lineEditText2, String previousText) {
        lineEditText2.previousText = previousText;
        return previousText;
    }

    public static String getCurrentText(NumEditText lineEditText2) {
        return lineEditText2.currentText;
    }

    public static String setCurrentText(NumEditText lineEditText2, String currentText) {
        lineEditText2.currentText = currentText;
        return currentText;
    }

    public static String applyCardFormat(NumEditText lineEditText2, String currentText) {
        return lineEditText2.formatCardNumber(currentText);
    }

    public static void dispatchCardBrand(NumEditText lineEditText2, Editable editable) {
        lineEditText2.notifyCardBrand(editable);
    }

    public static void dispatchInputLength(NumEditText lineEditText2, Editable editable) {
        lineEditText2.notifyInputLength(editable);
    }

    /**
     * Strips every space and re-inserts one after the 4th, 8th and 12th characters. "424242424242"
     * (12 characters) gives "4242 4242 4242 " with a trailing space, and 16 digits give 19
     * characters. Empty or all-space input gives an empty string.
     */
    private String formatCardNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String data = input.replaceAll(" ","");
        if(TextUtils.isEmpty(data)){
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            if (i == 3 || i == 7 || i == 11) {// space after every fourth digit
                stringBuilder.append(data.charAt(i)+" ");
            } else {
                stringBuilder.append(data.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    private void notifyInputLength(Editable editable) {
        if(editable == null){
            return;
        }
        // The length includes spaces; 19 matches 16 digits in formatted form.
        if(editable.toString().length()>=19 && cardListener != null){
            cardListener.onNumberComplete();
        }
    }

    private void initWatchers(){
        // A click requests focus for the field.
        setOnClickListener(view -> requestFocus());

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                currentText = charSequence.toString();
                // Both snapshots must be non-empty, so the first character typed into an empty
                // field is handled only in afterTextChanged.
                if (!TextUtils.isEmpty(currentText) && !TextUtils.isEmpty(previousText)) {

                    // A space-less text of more than four characters that formats back to the
                    // previous text, e.g. "42424" after "4242 4" lost its space, is left for
                    // afterTextChanged to reformat.
                    if(currentText.length()>4 && !currentText.contains(" ")){
                        String formatText = applyCardFormat(NumEditText.this, currentText);
                        if(previousText.equalsIgnoreCase(formatText)){
                            return;
                        }
                    }

                    // Deleting a trailing space: "4242 " backspaced to "4242" equals the trimmed
                    // old text, so the last digit goes too, giving "424".
                    if(before > count) {
                        if (currentText.equalsIgnoreCase(previousText.trim())) {
                            StringBuilder stringBuilder = new StringBuilder(currentText);
                            stringBuilder.deleteCharAt(currentText.length() - 1);

                            removeTextChangedListener(this);
                            setText(stringBuilder.toString());
                            setSelection(getText().toString().length());
                            addTextChangedListener(this);
                        }
                    }

                    if (before < count) {
                        // Typing the 4th, 9th or 14th character, the end of each of the first
                        // three groups in formatted form, appends a space at once.
                        if(currentText.length() == 4
                                || currentText.length() == 9
                                || currentText.length() == 14){
                            StringBuilder stringBuilder = new StringBuilder(currentText).append(" ");
                            removeTextChangedListener(this);
                            setText(stringBuilder.toString());
                            setSelection(getText().toString().length());
                            addTextChangedListener(this);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String charSequence = getText().toString();

                if(!TextUtils.isEmpty(charSequence)){
                    // Digits are counted without spaces; more than 16 clears the whole field
                    // rather than cutting it.
                    String digits = charSequence.replaceAll(" ","");
                    if (TextUtils.isEmpty(digits)) {
                        setText("");
                        return;
                    }

                    if(digits.length() > 16){
                        setText("");
                        return;
                    }
                    // Both notifications see the text before reformatting. The setText below runs
                    // with this watcher detached, so only the length check is repeated for the
                    // formatted text.
                    notifyCardBrand(editable);
                    notifyInputLength(editable);
                    String formattedText = applyCardFormat(NumEditText.this, charSequence);
                    // If the text is already in formatted form, nothing is rewritten, and the
                    // notifications above are the only ones for this edit.
                    if(charSequence.equalsIgnoreCase(formattedText)){
                        return;
                    }

                    if(!TextUtils.isEmpty(formattedText)) {
                        removeTextChangedListener(this);
                        setText(formattedText);
                        setSelection(formattedText.length());
                        notifyInputLength(getText());
                        addTextChangedListener(this);
                    }

                }
            }
        });
    }

    private void notifyCardBrand(Editable editable) {
        if(editable == null){
            return;
        }
        if (editable.toString().isEmpty()) {
            return;
        }
        // Up to six characters, spaces included, always report an incomplete number.
        if (editable.length() <= 6){
            if(cardListener != null){
                cardListener.onNumberIncomplete();
            }
            return;
        }
        // Beyond six characters, a lookup runs only at lengths that are multiples of six or at 14
        // and above, spaces counted; lengths 7 to 11 and 13 return without any callback.
        if(!(editable.toString().length() % 6 == 0 || editable.toString().length() >= 14)){
            return;
        }

        // The spaced text is passed to CardNumber.brand as it is; a null result leads to
        // onBrandUnknown.
        CardBrand brand = CardNumber.brand(editable.toString());
        if(brand != null){
            if(cardListener != null){
                cardListener.onBrandDetected(brand);
            }
        }else{
            if(cardListener != null){
                cardListener.onBrandUnknown();
            }
        }
    }

    public void setmOnCheckBankListener(CardCheckListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * Callbacks sent from afterTextChanged: onNumberIncomplete for up to six characters,
     * onNumberComplete at 19 characters, and onBrandDetected or onBrandUnknown from the brand
     * lookup.
     */
    public interface CardCheckListener{

        void onNumberIncomplete();
        void onNumberComplete();

        void onBrandUnknown();
        void onBrandDetected( CardBrand cardType);
    }
}
