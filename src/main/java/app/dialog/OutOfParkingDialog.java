/*
 * Builds a centred notice with one confirm button; its message joins three string resources and
 * styles the middle one as a link. build inflates the shared common layout, finds its views, wires
 * the button, creates the Dialog and then writes the message text. show, dismiss and setCancelable
 * act on the Dialog afterwards. Pressing confirm notifies the OnDismissListener and then closes
 * the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util5.ClickableTextBuilder;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class OutOfParkingDialog {

    public Context context;
    public Dialog dialog;
    public Button confirmButton;
    public TextView messageText;
    public TextView secondaryText;
    public TextView titleText;

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * The context field is set before setupTipText runs, because that method reads it to load
     * strings, colours and fonts. Any dialog from an earlier build is dismissed and dropped first.
     */
    public OutOfParkingDialog build(final Activity context, OnDismissListener listener) {
        this.listener = listener;
        this.context = context;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(context, R.layout.common_dialog_layout_view, null);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        secondaryText = (TextView) view.findViewById(R.id.tv_msg2);
        titleText = (TextView) view.findViewById(R.id.tv_title);

        bindClickListeners();

        createDialog(context, view);
        setupTipText();
        return this;
    }

    public OutOfParkingDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void setupTipText() {
        String tipOne = context.getString(R.string.common_text_outofparkingtipone);
        String refreshText = context.getString(R.string.common_text_refreshmygps);
        String workingAgain = context.getString(R.string.common_text_workingagain);

        // The parts are joined with single spaces, so "A", "B" and "C" give "A B C". refreshText
        // is then passed separately as the text to style as the link.
        String totalTip = tipOne + " " + refreshText + " " + workingAgain;

        // ClickableTextBuilder is given the message view, the full text and the link text, and is
        // configured with no underline, the col_333333 colour and the semibold face from AppFonts.
        // applyOneLink finishes the configuration.
        new ClickableTextBuilder.Builder(context, messageText)
                .setUnderline(false)
                .setFirstColor(R.color.col_333333)
                .setText(totalTip)
                .setLinkText(refreshText)
                .setFirstTypeface(AppFonts.sfProTextSemibold(context))
                .build()
                .applyOneLink();

    }

    public final void bindClickListeners() {
        confirmButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                confirm();
            }
        });
    }

    /**
     * The listener runs before the dialog closes; with a null listener the button simply closes
     * the dialog.
     */
    public final void confirm() {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    public OutOfParkingDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public OutOfParkingDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss();
    }
}
