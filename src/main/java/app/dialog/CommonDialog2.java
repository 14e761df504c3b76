/*
 * Builds a centered two-button dialog from an inflated layout and offers chained setters for its
 * title, message, button texts and cancel behaviour. init must run first: it dismisses any earlier
 * dialog, finds the views, wires the button clicks and creates the Dialog, and every setter and
 * show then work on those fields. Either button notifies the listener first and then dismisses the
 * dialog. show, dismissDialog, isShowing and setCancelable catch any exception and log it rather
 * than let it reach the caller.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredex.ebike.R;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

public class CommonDialog2 {

    public TextView titleText;

    public TextView msgText;

    public Button confirmButton;

    public Button cancelButton;

    public Dialog dialog;

    public CommonDialogListener listener;

    public View divider;

    /**
     * Can be called again on the same object: the earlier dialog is dismissed and dropped, every
     * view field is re-bound to a newly inflated layout, and the listener is replaced, even with
     * null.
     */
    public CommonDialog2 init(Activity mActivity, CommonDialogListener mListener) {

        listener = mListener;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(mActivity, R.layout.common_dialog_layout_3, null);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        divider = view.findViewById(R.id.line);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        msgText = (TextView) view.findViewById(R.id.tv_msg);

        titleText = (TextView) view.findViewById(R.id.tv_title);

        // bindClicks reads cancelButton and confirmButton, so it must run after the lookups above
        // and before anything else uses them.
        bindClicks();

        createDialog(mActivity, view);

        return this;
    }

    public final Dialog createDialog(Activity mActivity, View view) {
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);

        // A ColorDrawable built with no color is fully transparent, so the theme's window
        // background is replaced and only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        dialog.setContentView(view);


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);


        return dialog;
    }

    public CommonDialog2 dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Hides the cancel button and the divider beside it, which leaves confirm as the only visible
     * button.
     */
    public CommonDialog2 hideButtons() {

        cancelButton.setVisibility(View.GONE);

        divider.setVisibility(View.GONE);

        return this;
    }


    public final void bindClicks() {

        // Both buttons use the same listener type with a setting of 200; the work itself is done
        // in notifyCancel and notifyConfirm.
        cancelButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                notifyCancel();
            }
        });

        confirmButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                notifyConfirm();
            }
        });

    }

    /**
     * Returns false when init has not run, when the dialog is hidden, or when the check throws.
     */
    public boolean isShowing() {
        try {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        } catch (Exception exception) {
            Logger.logError("request_error", exception.getMessage(), exception);
        }


        return false;
    }

    /**
     * The listener runs before dismissal, so it can still read the dialog's state; a null listener
     * only dismisses.
     */
    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismissDialog();
    }

    public final void notifyConfirm() {

        if (listener != null) {
            listener.onConfirm();
        }
        dismissDialog();
    }

    public CommonDialog2 setCancelText(String mCancelText) {
        // Null or empty text brings back the default string resource instead of leaving a blank
        // button.
        if (TextUtils.isEmpty(mCancelText)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(mCancelText);
        }
        return this;
    }

    public CommonDialog2 setCancelable(boolean mCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setCancelable(mCancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public CommonDialog2 setConfirmText(String mConfirmText) {
        if (TextUtils.isEmpty(mConfirmText)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(mConfirmText);
        }
        return this;
    }

    /**
     * Null or empty text clears the view and sets it to GONE, so it takes no space; any other text
     * makes it visible again.
     */
    public CommonDialog2 setMsgText(String mMsgText) {
        if (TextUtils.isEmpty(mMsgText)) {
            msgText.setText("");
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(mMsgText);
            msgText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog2 setTitleText(String mTitleText) {
        if (TextUtils.isEmpty(mTitleText)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(mTitleText);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Does nothing if init has not run or the dialog is already up, so repeated calls are
     * harmless.
     */
    public CommonDialog2 show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * Only one of the two callbacks fires per button press, and the dialog is dismissed right
     * after it returns.
     */
    public interface CommonDialogListener {
        void onConfirm();

        void onCancel();

    }

}
