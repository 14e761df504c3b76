/*
 * Shows a bottom sheet with a no button and a confirm button, built through a generated view
 * binding. Confirm notifies an optional ParkingActionListener and then closes the dialog, while no
 * only closes it. setupDialog must run first, since it creates the binding that bindListeners uses
 * and the Dialog that show, dismiss and setCancelable act on.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.ParkingDialogLayoutViewBinding;

public class ParkingDialog {
    public Dialog dialog;
    public ParkingDialogLayoutViewBinding binding;
    public ParkingActionListener listener;

    /**
     * An earlier dialog is dismissed outside any try and then dropped. The binding is replaced
     * before bindListeners, so the listeners attach to the new views.
     */
    public ParkingDialog setupDialog(Activity activity, ParkingActionListener listener) {
        this.listener = listener;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        binding = ParkingDialogLayoutViewBinding.inflate(LayoutInflater.from(activity));
        bindListeners();
        dialog = createDialog(activity, binding.getRoot());
        return this;
    }

    /**
     * Creates a bottom-anchored window whose bare ColorDrawable background leaves the look to the
     * layout. The attributes are written back unchanged.
     */
    public final Dialog createDialog(Activity activity, View view) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        ColorDrawable background = new ColorDrawable();
        dialog.getWindow().setBackgroundDrawable(background);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public ParkingDialog dismiss() {
        if (dialog == null) {
            return this;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public final void bindListeners() {
        binding.noButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });


        binding.confirmButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                handleAction();
            }
        });

    }


    /**
     * The listener runs before dismiss, so it fires while the dialog is still showing. dismiss
     * happens even with no listener.
     */
    public final void handleAction() {
        if (listener != null) {
            listener.onAction();
        }
        dismiss();
    }


    public interface ParkingActionListener {
        void onAction();
    }


    /**
     * Before setupDialog the dialog is null, and the resulting exception is only logged.
     */
    public ParkingDialog setCancelable(boolean cancelable) {
        try {
            this.dialog.setCanceledOnTouchOutside(cancelable);
            this.dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ParkingDialog show() {
        if (dialog == null) {
            return this;
        }
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


}
