/*
 * Implements a row of one-character boxes for entering an SMS verification code. The boxes are the
 * even-indexed children (0, 2, 4…) of the inflated container. Each box is capped at one character
 * and reports back to this view as its text, key, focus and delete listener; odd-indexed children
 * are skipped. Typing a character runs updateFocus, which moves focus to the first empty box. Once
 * every box is filled, updateFocus passes the joined code to OnCodeFinishListener.onComplete. A
 * delete press goes through handleDelete, which clears the last filled box, focuses it and calls
 * onDeleteFinish whenever the first box is empty.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.deletekey.DetectDelEventEditText;

public class SmsCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener,
        View.OnFocusChangeListener, DetectDelEventEditText.DelEventListener {
    /**
     * The order of the constants matters: the XML inputType attribute is used as an index into
     * values(), so NUMBER is 0 through TEXTPASSWORD is 3, and a value outside 0 to 3 makes the
     * constructor throw.
     */
    public enum VCInputType {
        NUMBER,
        NUMBERPASSWORD,
        TEXT,
        TEXTPASSWORD;

        public static VCInputType[] getAllTypes() {
            return new VCInputType[]{NUMBER, NUMBERPASSWORD, TEXT, TEXTPASSWORD};
        }
    }

    /**
     * All loops step by 2 and cast the even-indexed children to DetectDelEventEditText. The layout
     * must therefore alternate box, other view, box, and it must end with a box, because
     * updateFocus casts the last child.
     */
    public LinearLayout codeContainer;
    public OnCodeFinishListener finishListener;
    /**
     * The expected number of boxes, 4 by default. copyCode accepts only strings of this length,
     * and handleDelete treats child index (codeLength - 1) * 2 as the last box.
     */
    public int codeLength;
    public VCInputType inputType;
    public int etWidth;
    public int etHeight;
    public int etMargin;
    public int etPadding;
    public int etTextColor;
    public float etTextSize;
    public int etTextBg;
    public int cursorDrawable;
    public int spaceWidth;
    public int spaceHeight;
    public int spaceColor;
    /** Time of the last handled delete; deletes within 200 ms of it are ignored */
    public long lastKeyTime = 0;

    public SmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView);

        codeLength = typedArray.getInteger(R.styleable.vericationCodeView_vcv_et_number, 4);
        int vcInputType = typedArray.getInt(R.styleable.vericationCodeView_vcv_et_inputType, VCInputType.NUMBER.ordinal());
        // The stored integer is used directly as an ordinal, so the attribute must stay within the
        // four enum values.
        inputType = VCInputType.values()[vcInputType];

        etWidth = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_width, 120);
        etHeight = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_height, 120);
        etMargin = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_margin, 14);
        etPadding = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_padding, 0);
        etTextColor = typedArray.getColor(R.styleable.vericationCodeView_vcv_et_text_color, Color.BLACK);
        etTextSize = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_text_size, 16);

        etTextBg = typedArray.getResourceId(R.styleable.vericationCodeView_vcv_et_bg, ContextCompat.getColor(context, R.color.transparent));
        cursorDrawable = typedArray.getResourceId(R.styleable.vericationCodeView_vcv_et_cursor, R.drawable.et_cursor_20d169);

        spaceWidth = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_space_with, 2);
        spaceHeight = typedArray.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_space_height, 12);
        spaceColor = typedArray.getColor(R.styleable.vericationCodeView_vcv_space_color, ContextCompat.getColor(context, R.color.col_e5e5e5));

        // The array is recycled once every attribute has been read and before initViews builds the
        // boxes.
        typedArray.recycle();
        initViews();
    }

    /**
     * Collect the entered code and report it to the listener
     */
    private void getResult() {
        // Joins the text of every even-indexed box in order. Its only caller is updateFocus, once
        // no box is empty and the last one has a character.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < codeContainer.getChildCount(); i += 2) {
            DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
            result.append(item.getText());
        }
        //回调完成事件
        if (finishListener != null) {
            finishListener.onComplete(result.toString());
        }
    }

    /**
     * 所有验证码清空
     */
    public void clearCodes(){
        // Clearing a box fires afterTextChanged with empty text, which does nothing, so focus is
        // set here by hand. Only the first box gets the cursor and focus; its focus change then
        // runs updateFocus, which stays on that same box.
        for (int i = 0; i < codeContainer.getChildCount(); i += 2) {
            DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
            item.setText("");
            if (i == 0){
                item.setCursorVisible(true);
                item.requestFocus();
            }else{
                item.setCursorVisible(false);
            }
        }
    }

    public void copyCode(String code){
        // Null, empty or wrong-length input is ignored. The box at child index i gets character
        // i/2, so for "1234" indices 0, 2, 4 and 6 receive 1, 2, 3 and 4. Each setText runs
        // afterTextChanged and then updateFocus, so filling the final box sends the whole code to
        // onComplete.
        if (!TextUtils.isEmpty(code) && code.length() == codeLength){
            for (int i = 0; i < codeContainer.getChildCount(); i += 2) {
                DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
                item.setText(code.substring(i/2, (i/2)+1));
            }
        }
    }

    /**
     * 更新焦点
     */
    public final void updateFocus() {
        // Walks the boxes in order. Filled boxes lose their cursor, and the first empty one gets
        // the cursor and focus and ends the call. For "1", "", "", "" focus lands on index 2.
        for (int i = 0; i < codeContainer.getChildCount(); i += 2) {
            DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
            if (item.getText().length() < 1) {
                item.setCursorVisible(true);
                item.requestFocus();
                return;
            }
            item.setCursorVisible(false);
        }

        // This point is reached only when no box is empty, so the check on the last child leads to
        // getResult.
        DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(codeContainer.getChildCount() - 1);
        if (item.getText().length() > 0) {
            getResult();
        }
    }


    /**
     * init views
     */
    public final void initViews() {
        View inflateView = View.inflate(getContext(), R.layout.layout_sms_view, null);
        codeContainer = (LinearLayout) inflateView.findViewById(R.id.sms_root);

        configureChildren();

        addView(inflateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * set static attributes
     *
     * @param editText EditText
     */
    public final void setupEditText(DetectDelEventEditText editText, int id) {
        editText.setGravity(Gravity.CENTER);
        // The id is the child index (0, 2, 4…), so the setFocusable call at the end applies to the
        // first box only.
        editText.setId(id);
        editText.setCursorVisible(false);
        editText.setMaxEms(1);
        editText.setMaxLines(1);
        editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        // Limits each box to one character, so afterTextChanged sees either nothing or a single
        // character.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        //configure input type
        switch (inputType) {
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        editText.setPadding(etPadding, etPadding, etPadding, etPadding);
        editText.setOnKeyListener(this);
        editText.setBackgroundResource(etTextBg);
        editText.setDelListener(this);
        // Every box registers this same view, so the callbacks act on whichever box fired and then
        // rescan the whole row.
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnKeyListener(this);

        if (id == 0) {
            editText.setFocusable(true);
        }
    }

    /**
     * 填充子部件
     */
    public final void configureChildren() {
        // Only even-indexed children that really are DetectDelEventEditText are set up; any other
        // child keeps its inflated state.
        for (int i = 0; i < codeContainer.getChildCount(); i += 2) {
            View view = codeContainer.getChildAt(i);
            if (view instanceof DetectDelEventEditText) {
                setupEditText((DetectDelEventEditText) view, i);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, as left by handleDelete or clearCodes, does not move focus; only a typed
        // character advances to the next empty box.
        if (s.length() != 0) {
            updateFocus();
        }
    }

    public String getCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codeContainer.getChildCount(); i += 2) {
            DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
            builder.append(item.getText());
        }
        // Empty boxes add nothing and the join is trimmed, so the result can be shorter than
        // codeLength.
        return builder.toString().trim();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        finishListener = onCodeFinishListener;
    }

    public OnCodeFinishListener getOnCodeFinishListener() {
        return finishListener;
    }

    public int getmEtNumber() {
        return codeLength;
    }

    /**
     * Stores the value only. The boxes were built once in the constructor, but copyCode and
     * handleDelete read the new length.
     */
    public void setmEtNumber(int codeLength) {
        this.codeLength = codeLength;
    }

    public int getmEtTextColor() {
        return etTextColor;
    }

    public void setmEtTextColor(int etTextColor) {
        this.etTextColor = etTextColor;
    }

    public float getmEtTextSize() {
        return etTextSize;
    }

    public void setmEtTextSize(float etTextSize) {
        this.etTextSize = etTextSize;
    }

    public int getmEtWidth() {
        return etWidth;
    }

    public void setmEtWidth(int etWidth) {
        this.etWidth = etWidth;
    }

    public int getmCursorDrawable() {
        return cursorDrawable;
    }

    public void setmCursorDrawable(int cursorDrawable) {
        this.cursorDrawable = cursorDrawable;
    }

    public VCInputType getmEtInputType() {
        return inputType;
    }

    /**
     * Stored only. setupEditText reads this value during construction, so existing boxes keep
     * their input type.
     */
    public void setmEtInputType(VCInputType inputType) {
        this.inputType = inputType;
    }

    public interface OnCodeFinishListener {
        /**
         * Do something when complete input
         *
         * @param content input content
         */
        void onComplete(String content);

        /**
         * handleDelete calls this after any delete that leaves the first box empty, so it fires
         * again on every further delete while the row is empty.
         */
        void onDeleteFinish();
    }

    public int getmEtTextBg() {
        return etTextBg;
    }

    public void setmEtTextBg(int etTextBg) {
        this.etTextBg = etTextBg;
    }

    public void setBg(int onFocusEtBg) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Toggles every child of the container, odd-indexed ones included. super is not called, so
        // this layout's own enabled flag stays as it was.
        int childCount = codeContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            codeContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Any box that gains focus sends it on to the first empty box, so tapping a later box
            // cannot skip ahead.
            updateFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of a delete is handled, and returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleDelete();
            return true;
        }
        return false;
    }

    public final void handleDelete() {
        long currentTime = System.currentTimeMillis();

        // Scans the boxes from last to first to clear the last filled one. With codeLength 4 and
        // children 0 to 6, for the row "1", "2", "", "": box 6 is empty (else branch), box 4 is
        // empty, and box 2 is cleared and focused.
        for (int i = codeContainer.getChildCount() - 1; i >= 0; i -= 2) {
            if (i < (codeLength - 1) * 2) {//中间及第一个
                DetectDelEventEditText sCurrentEditText = (DetectDelEventEditText) codeContainer.getChildAt(i + 2);
                String sChar = sCurrentEditText.getText().toString();
                // A filled box at i+2 means it was not cleared on this pass, which can happen only
                // inside the 200 ms window. The timestamp is refreshed and nothing is cleared.
                if (sChar.length() >= 1) {
                    lastKeyTime = currentTime;
                    break;
                } else {
                    DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
                    String sCurrentCHar = item.getText().toString();
                    // onKey and delEvent both call this method. A delete less than 200 ms after
                    // the last handled one clears nothing, so a press that reaches both paths
                    // clears only one box.
                    if (sCurrentCHar.length() >= 1 &&  currentTime - lastKeyTime > 200) {
                        lastKeyTime = currentTime;
                        item.setText("");
                        item.setCursorVisible(true);
                        // requestFocus triggers onFocusChange and then updateFocus, which moves
                        // focus to the first empty box.
                        item.requestFocus();
                        break;
                    }
                }
            } else {//最后
                DetectDelEventEditText item = (DetectDelEventEditText) codeContainer.getChildAt(i);
                String sCurrentCHar = item.getText().toString();
                if (sCurrentCHar.length() >= 1 &&  currentTime - lastKeyTime > 200) {
                    lastKeyTime = currentTime;
                    item.setText("");
                    item.setCursorVisible(true);
                    item.requestFocus();
                    break;
                }
            }
        }

        // This check runs after every delete press, whether or not a box was cleared.
        String sFirstChar = ((DetectDelEventEditText) (codeContainer.getChildAt(0))).getText().toString().trim();
        if (TextUtils.isEmpty(sFirstChar)) {
            if (finishListener != null){
                finishListener.onDeleteFinish();
            }
        }
    }


    @Override
    public boolean delEvent() {
        handleDelete();
        return false;
    }

    public EditText getFirstEditText(){
        // Returns null if the views are not built yet or if the first child is not a
        // DetectDelEventEditText.
        if (codeContainer == null){
            return null;
        }

        View child = codeContainer.getChildAt(0);
        if (child instanceof DetectDelEventEditText){
            return (DetectDelEventEditText)child;
        }
        return null;
    }
}
