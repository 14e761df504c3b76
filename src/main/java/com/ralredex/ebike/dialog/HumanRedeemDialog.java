/*
 * Builds and drives a bottom-anchored sheet in which the user types a redeem code into a split
 * code input. buide stores the activity and listener, inflates the layout, binds the views, styles
 * the tip text and creates the Dialog, so it must run before any other call. show opens the dialog
 * and posts a delayed keyboard request on the main-thread handler, and close cancels pending
 * posts, hides the keyboard and dismisses. A completed code goes to the listener without closing
 * the sheet, while tapping the finish container reports a cancel and closes it.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.customview.SplitEditText;
import com.ralredex.ebike.utils.L;

public class HumanRedeemDialog {
    private Dialog dialog;
    private Activity activity;
    /**
     * Bound to the main looper so the delayed showSoft runs on the UI thread; close clears it so a
     * pending keyboard request cannot fire after dismissal.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnClickCommonListener listener;

    private SplitEditText codeInput;
    private FrameLayout container;
    private TextView tipView;

    /**
     * Any earlier dialog is dismissed and dropped first, so repeated calls replace the sheet
     * instead of stacking them. The views must be looked up before bindListeners and setupTipText,
     * which dereference them, and the activity is stored first because setupTipText reads strings
     * through it.
     */
    public HumanRedeemDialog buide(Activity activity, OnClickCommonListener listener){
        this.activity=activity;
        this.listener = listener;
        View view;
        if (dialog != null){
            dialog.dismiss();
            dialog=null;
        }
        view = View.inflate(activity, R.layout.dialog_layout_human_redeem,null);
        container = view.findViewById(R.id.fl_finish);
        codeInput = view.findViewById(R.id.et_ver_code);
        tipView = view.findViewById(R.id.tv_tip);



        bindListeners();
        setupTipText();
        createDialog(activity,view);
        return this;
    }


    /**
     * Dereferences codeInput directly, so it needs buide to have run.
     */
    public void clearData(){
        codeInput.setText("");
    }

    public HumanRedeemDialog close(){
        try {
            // Only a showing dialog is torn down; an exception while dismissing is logged and
            // swallowed, and the method still returns this for chaining.
            if (dialog != null && dialog.isShowing()){
                if (handler != null){
                    // A null token removes every pending callback, including the 300 ms showSoft
                    // posted by show.
                    handler.removeCallbacksAndMessages(null);
                }
                // The keyboard is hidden before dismiss, while the input is still attached and its
                // window token is available.
                hideSoft();
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    private Dialog createDialog(Activity activity, View view){

        dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
        // An empty ColorDrawable is transparent, replacing the theme's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);
        return dialog;
    }

    private void bindListeners(){
        // Tapping the fl_finish container is treated as a cancel.
        container.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onCancel();
            }
        });
        // Fires once the split input reports a complete code; the content is passed on as is and
        // the dialog stays open, so the caller decides whether to close or clear it.
        codeInput.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(@NonNull String content) {
                if (listener != null){
                    listener.onInputComplete(content);
                }
            }
        });
    }

    /**
     * The listener is told before the dialog closes.
     */
    private void onCancel(){
        if (listener != null){
            listener.onClickCancel();
        }
        close();
    }

    /**
     * The tip is the title, a space, then the info text, and only the title characters get the
     * span: with a 3-character title the span covers indices 0 to 3, leaving the space and info
     * unstyled.
     */
    private void setupTipText(){
        String title = activity.getString(R.string.common_text_ti);
        String basInfo = activity.getString(R.string.common_text_redeemtips);
        String tip = title +" " + basInfo;

        SpannableStringBuilder span = new SpannableStringBuilder(tip);
        // The ClickableSpan serves to restyle the title through updateDrawState: semi-bold italic
        // font, the col_FF5842 colour and no underline.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTypeface(FontUtils.getSFSemiBoldItalic(activity));
                ds.setColor(ContextCompat.getColor(activity,R.color.col_FF5842));
                ds.setUnderlineText(false);
            }
        },0,title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the press colour on the span, and LinkMovementMethod is
        // what lets the TextView route touches to ClickableSpans.
        tipView.setHighlightColor(Color.TRANSPARENT);
        tipView.setText(span);
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * No-op before buide; returns this for chaining.
     */
    public HumanRedeemDialog hideSoft(){
        if (codeInput == null){
            return this;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null){
            return this;
        }
        inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        return this;
    }

    /**
     * Reports false when the dialog was never built or when the check throws.
     */
    public boolean isShowing(){
        try{
            if (dialog != null && dialog.isShowing()){
                return true;
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    /**
     * The same value governs both outside-touch and back-key cancelling; before buide the null
     * dialog throws, and that is logged and swallowed.
     */
    public HumanRedeemDialog setCanceledOnTouchOutside(boolean value){
        try{
            dialog.setCanceledOnTouchOutside(value);
            dialog.setCancelable(value);
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public HumanRedeemDialog show(){
        try{
            // A dialog that is already showing is left alone, so the keyboard request is posted
            // only when the sheet actually opens.
            if (dialog != null && !dialog.isShowing()){
                dialog.show();
                if (handler == null){
                    return this;
                }
                // The keyboard is requested 300 ms after show rather than at once, after the
                // dialog window has been created.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoft();
                    }
                },300);
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Focus is requested first so the input is the view the keyboard attaches to; SHOW_IMPLICIT
     * asks for the keyboard without forcing it.
     */
    public HumanRedeemDialog showSoft(){
        if (codeInput == null){
            return this;
        }
        codeInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null){
            return this;
        }
        inputMethodManager.showSoftInput(codeInput,InputMethodManager.SHOW_IMPLICIT);
        return this;
    }

    public interface OnClickCommonListener{
        void onClickCancel();
        void onInputComplete(String code);
    }
}
