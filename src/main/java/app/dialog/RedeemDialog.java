/*
 * Shows a bottom-anchored dialog for typing a code into a SplitEditText, with a styled tip line
 * and a close area. build stores the activity, which the keyboard methods and setupTipText read,
 * then binds listeners, styles the tip and creates the Dialog. Every text the input reports goes
 * to onCodeEntered without closing the dialog; only the close area or dismiss ends it. show opens
 * the keyboard 300 ms later through the handler, and dismiss clears that pending post and hides
 * the keyboard first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.SplitEditText;

public class RedeemDialog {

    public Dialog dialog;
    public FrameLayout finishLayout;
    public SplitEditText codeInput;
    public TextView tipView;
    public RedeemListener listener;
    /**
     * Bound to the main looper, so the delayed keyboard request runs on the UI thread; show posts
     * to it and dismiss clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only in build; showKeyboard, hideKeyboard and setupTipText dereference it, so they need
     * build first.
     */
    public Activity activity;

    public interface RedeemListener {
        void onCodeEntered(String code);
        void onClose();
    }

    public RedeemDialog build(Activity context, RedeemListener listener) {
        this.activity = context;
        this.listener = listener;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View inflate = View.inflate(context, R.layout.dialog_layout_human_redeem, null);

        finishLayout = inflate.findViewById(R.id.fl_finish);
        codeInput = inflate.findViewById(R.id.et_ver_code);
        tipView = inflate.findViewById(R.id.tv_tip);

        bindListeners();
        // Runs after activity and tipView are assigned above, since it reads both.
        setupTipText();
        createDialog(context, inflate);
        return this;
    }

    public final Dialog createDialog(Activity context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Unlike a centered dialog, the window is pinned to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM); // 底部显示
        window.setAttributes(window.getAttributes());
        return dialog;
    }

    public RedeemDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // 清除所有 handler 消息
                if (handler != null) {
                    // Removes the keyboard request posted by show; without it, closing within 300
                    // ms would still focus the input and request the keyboard afterwards.
                    handler.removeCallbacksAndMessages(null);
                }
                // 隐藏键盘
                hideKeyboard();
                // The keyboard was hidden just before this, while codeInput's window was still
                // showing.
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindListeners() {
        finishLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifyClose();
            }
        });

        // 监听验证码输入
        codeInput.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInput(@NonNull String text) {
                // Every reported text is forwarded and the dialog stays open; the caller decides
                // when to dismiss or call clearInput.
                if (listener != null) {
                    listener.onCodeEntered(text);
                }
            }
        });
    }

    public final void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
        // The close area notifies onClose and then runs the full dismiss, which clears pending
        // posts and hides the keyboard.
        dismiss();
    }

    public RedeemDialog setCancelable(boolean cancelable) {
        try {
            // One flag sets both cancel modes; a call before build is logged.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public RedeemDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                // 对话框显示后自动弹出键盘
                if (handler != null) {
                    // The keyboard request runs 300 ms after show returns, not inside it, and only
                    // when this call actually showed the dialog.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    }, 300L);
                }
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 显示键盘
     */
    public RedeemDialog showKeyboard() {
        if (codeInput != null) {
            codeInput.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Focus is requested first so the input method targets codeInput; SHOW_IMPLICIT
                // asks for the keyboard without forcing it.
                inputMethodManager.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    /**
     * 隐藏键盘
     */
    public RedeemDialog hideKeyboard() {
        if (codeInput != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Uses codeInput's window token, so it closes the keyboard attached to this
                // dialog's window.
                inputMethodManager.hideSoftInputFromWindow(
                        codeInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
        return this;
    }

    /**
     * 检查对话框是否显示
     */
    public boolean isShowing() {
        try {
            // False before build, when not showing, or if the check throws.
            return dialog != null && dialog.isShowing();
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 设置提示文本
     */
    public final void setupTipText() {
        // 获取提示标题和说明文字
        String tip = activity.getString(R.string.common_text_ti);
        String message = activity.getString(R.string.common_text_redeemtips);

        // 构建完整文本
        String fullText = tip + " " + message;

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        // 设置提示标题的字体和颜色
        ClickableSpan tipSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 不需要点击事件
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTypeface(AppFonts.sfProTextSemiboldItalic(activity));
                ds.setColor(ContextCompat.getColor(activity, R.color.col_30355A));
                ds.setUnderlineText(false);
            }
        };

        // Only the tip range is styled; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // unstyled.
        builder.setSpan(tipSpan, 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置 TextView
        tipView.setHighlightColor(Color.TRANSPARENT);
        tipView.setText(builder);
        // LinkMovementMethod routes touches to ClickableSpan.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 清空输入框
     */
    public void clearInput() {
        // codeInput is set only in build, so this needs build first.
        codeInput.setText("");
    }

}
