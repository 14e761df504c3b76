package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.LayoutBalanceNotEnoughTipBinding;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

/**
 * Bottom sheet that returns the flag, amount and balance stored by setData to ClickDialogListener
 * on confirm.
 */
public class BalanceNotEnoughDialog {
    public Dialog dialog;
    public Context context;

    public ClickDialogListener listener;
    public LayoutBalanceNotEnoughTipBinding binding;
    public boolean selected = false;
    public double amount = 0;
    public double balance = 0;

    /**
     * Each call builds a new binding and dialog. setMessage and the buttons refer to the latest
     * binding, so call setUp before them.
     */
    public BalanceNotEnoughDialog setUp(Activity activity, ClickDialogListener listenerr) {
        this.listener = listenerr;
        this.context = activity;
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        // Inflated without a parent; the root becomes the dialog's content view.
        binding = LayoutBalanceNotEnoughTipBinding.inflate(LayoutInflater.from(activity));
        setClickListeners();
        dialog = createDialog(activity, binding.getRoot());
        return this;
    }

    public final Dialog createDialog(Activity activity, View rootView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wl);
        return dialog;
    }

    public BalanceNotEnoughDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public final void setClickListeners() {

       binding.cancelButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                notifyCancel();
            }
        });

        binding.okButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                notifyConfirm();
            }
        });

    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismissDialog();
    }

    /**
     * Passes the values from the latest setData; without setData they are false, 0 and 0. The
     * listener runs before the dismiss.
     */
    public final void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm(selected, amount, balance);
        }
        dismissDialog();

    }

    public BalanceNotEnoughDialog setCancelable(boolean isCancelAble) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelAble);
            dialog.setCancelable(isCancelAble);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * isShowCheckBox is stored in selected and passed back as isCheck. This class reads it for no
     * view.
     */
    public BalanceNotEnoughDialog setData(boolean isShowCheckBox, double amount, double balance) {
        this.selected = isShowCheckBox;
        this.amount = amount;
        this.balance = balance;
        return this;
    }

    /**
     * Null and empty both produce an empty message. setUp must have run.
     */
    public BalanceNotEnoughDialog setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            binding.message.setText("");
            return this;
        }
        binding.message.setText(message);
        return this;
    }

    public BalanceNotEnoughDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickDialogListener(ClickDialogListener listener) {
        this.listener = listener;
    }

    public interface ClickDialogListener {
        /**
         * toBalance receives amount and currentBalance receives balance, both taken from setData.
         */
        void onConfirm(boolean isCheck, double toBalance, double currentBalance);

        void onCancel();
    }
}
