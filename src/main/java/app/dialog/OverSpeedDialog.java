/*
 * Builds a centred over-speed warning with a single button that only closes the dialog; its text
 * joins three string resources and colours the middle one. build inflates the layout, finds the
 * button and the text view, wires the button, fills the text and then creates the Dialog around
 * the view. The Dialog lives in mDialog, which show, dismiss and setCancelable use afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class OverSpeedDialog {
    public Dialog mDialog;
    public Button confirmBtn;
    public TextView overSpeedTip;

    public final Dialog createDialog(Activity mContext, View view) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return mDialog;
    }

    /**
     * Any dialog from an earlier build is dismissed and dropped first. initTextTip can run before
     * createDialog because it only needs the passed context and the text view already found.
     */
    public OverSpeedDialog build(Activity mContext) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        View mView = View.inflate(mContext, R.layout.over_speed_dialog, null);
        confirmBtn = mView.findViewById(R.id.btn_confirm);
        overSpeedTip = mView.findViewById(R.id.tv_over_speed);

        initListener();
        initTextTip(mContext);
        createDialog(mContext, mView);
        return this;
    }

    public OverSpeedDialog dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void initListener() {
        confirmBtn.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });
    }

    public OverSpeedDialog setCancelable(boolean cancelable) {
        try {
            mDialog.setCanceledOnTouchOutside(cancelable);
            mDialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public OverSpeedDialog show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public final void initTextTip(Context context) {
        String tipOne = context.getString(R.string.common_text_outradiustip);
        String offlineTip = context.getString(R.string.common_text_outside);
        String tiptwo = context.getString(R.string.common_text_returnscootertip);

        String totalTip = tipOne + " " + offlineTip + " " + tiptwo;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(totalTip);

        // indexOf returns the first match, so if tipOne itself contains offlineTip's text, the
        // span lands there. Otherwise, with a 20-character tipOne, start is 21 (20 plus the space)
        // and the span ends at 21 plus offlineTip's length.
        int start = totalTip.indexOf(offlineTip);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.col_FF5842));
                ds.setUnderlineText(false);//去掉超链接下划线
                ds.setTypeface(AppFonts.sfProTextSemibold(context));
            }
        }, start, start + offlineTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the view from flashing a coloured background when the span
        // is tapped.
        overSpeedTip.setHighlightColor(Color.TRANSPARENT);

        overSpeedTip.setText(stringBuilder);
        // LinkMovementMethod is what routes taps to ClickableSpan objects; without it the span
        // would still be drawn but would not receive clicks.
        overSpeedTip.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
