/*
 * Shows a bottom sheet with a close control and three option buttons, built with the
 * ActionSheetDialogStyle2 theme. Each option calls a matching method on an optional
 * HelpActionListener and then closes the dialog. setupDialog must run before show, dismiss or
 * setCancelable, because it inflates the layout into the view fields and creates the Dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class PayNowHelpDialog {
    public Dialog dialog;
    public Activity activity;
    public FrameLayout closeLayout;
    public LinearLayout uoButton;
    public LinearLayout dbButton;
    public LinearLayout ocButton;
    public HelpActionListener listener;

    /**
     * An earlier dialog is dismissed without a try and dropped before the new layout is inflated.
     * The listener and activity are stored before the views are bound.
     */
    public PayNowHelpDialog setupDialog(Activity activity, HelpActionListener listener) {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        this.listener = listener;
        this.activity = activity;
        View view = View.inflate(activity, R.layout.paynow_help_layout, null);

        closeLayout = view.findViewById(R.id.fl_cancel);
        ocButton = view.findViewById(R.id.btn_oc);
        dbButton = view.findViewById(R.id.btn_db);
        uoButton = view.findViewById(R.id.btn_uo);

        bindListeners();
        dialog = createDialog(activity, view);
        return this;
    }

    public final void bindListeners() {
        closeLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });

        // The button fields map to listener methods through this wiring, not through their order
        // in the layout: ocButton calls onSecondOption, dbButton calls onThirdOption and uoButton
        // calls onFirstOption.
        ocButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                handleSecondOption();

            }
        });

        dbButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                handleThirdOption();
            }
        });

        uoButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                handleFirstOption();
            }
        });


    }

    /**
     * Each handler notifies the listener first and then dismisses. With no listener set, the tap
     * only closes the dialog.
     */
    public final void handleFirstOption() {
        if (listener != null) {
            listener.onFirstOption();
        }
        dismiss();
    }

    public final void handleSecondOption() {
        if (listener != null) {
            listener.onSecondOption();
        }
        dismiss();
    }

    public final void handleThirdOption() {
        if (listener != null) {
            listener.onThirdOption();
        }
        dismiss();
    }


    public interface HelpActionListener {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();
    }


    public PayNowHelpDialog show() {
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

    /**
     * Leaves the dialog field set so show can reuse the same dialog. Errors are logged, not
     * thrown.
     */
    public PayNowHelpDialog dismiss() {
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

    /**
     * A call before setupDialog hits the null dialog inside the try. The exception is logged, not
     * thrown.
     */
    public PayNowHelpDialog setCancelable(boolean cancelable) {
        try {
            this.dialog.setCanceledOnTouchOutside(cancelable);
            this.dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Creates a bottom-anchored window whose bare ColorDrawable background lets the layout supply
     * the visible sheet. The attributes are read and written back unchanged.
     */
    public final Dialog createDialog(Activity activity, View view) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle2);
        ColorDrawable background = new ColorDrawable();
        dialog.getWindow().setBackgroundDrawable(background);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }
}
