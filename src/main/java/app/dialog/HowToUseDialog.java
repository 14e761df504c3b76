/*
 * Shows a centered chooser with four vehicle buttons and a close area, reporting the pick through
 * HowToUseListener. The bicycle, e-bike and moped buttons pass fixed integer codes to
 * onTypeSelected, the scooter button calls onOtherSelected with no code, and the fl_delete frame
 * only dismisses. Each path ends in dismiss, and build must run before show, dismiss or
 * setCancelable have a dialog to act on.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class HowToUseDialog {

    public Button btnScooter;
    public Button btnBicycle;
    public Button btnEbike;
    public Button btnMoped;
    public FrameLayout deleteLayout;
    public TextView titleView;
    public Dialog dialog;
    /**
     * May be null; selections then only close the dialog.
     */
    public HowToUseListener listener;

    public interface HowToUseListener {
        void onTypeSelected(int type);
        void onOtherSelected();
    }

    public HowToUseDialog build(Activity context, HowToUseListener listener) {
        this.listener = listener;

        // Rebuilding dismisses and drops any earlier dialog first.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View inflate = View.inflate(context, R.layout.how_to_use_dialog_layout, null);

        btnBicycle = inflate.findViewById(R.id.btn_bicycle);
        titleView = inflate.findViewById(R.id.tv_title);
        deleteLayout = inflate.findViewById(R.id.fl_delete);
        btnScooter = inflate.findViewById(R.id.btn_scooter);
        btnEbike = inflate.findViewById(R.id.btn_ebike);
        btnMoped = inflate.findViewById(R.id.btn_moped);

        bindListeners();

        createDialog(context, inflate);
        return this;
    }

    public final Dialog createDialog(Activity context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A colorless ColorDrawable makes the window background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(window.getAttributes());
        return dialog;
    }

    public HowToUseDialog dismiss() {
        try {
            // Closes only a showing dialog; exceptions are logged, not thrown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindListeners() {
        btnBicycle.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                // The bicycle button passes 2 unchanged to onTypeSelected; the e-bike and moped
                // buttons below pass 4 and 11 the same way.
                notifySelected(2);
            }
        });

        deleteLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                // Closes without touching the listener, so neither callback fires on this exit.
                HowToUseDialog.this.dismiss();
            }
        });

        btnScooter.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                // The scooter button goes through notifyOther, so the listener gets
                // onOtherSelected and no type value.
                notifyOther();
            }
        });

        btnEbike.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifySelected(4);
            }
        });

        btnMoped.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifySelected(11);
            }
        });
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing; with no listener the
     * dialog still closes.
     */
    public final void notifySelected(int type) {
        if (listener != null) {
            listener.onTypeSelected(type);
        }
        dismiss();
    }

    public final void notifyOther() {
        if (listener != null) {
            listener.onOtherSelected();
        }
        dismiss();
    }

    public HowToUseDialog setCancelable(boolean cancelable) {
        try {
            // One flag sets both outside-touch and back-press cancelling; before build the
            // exception is logged.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public HowToUseDialog show() {
        try {
            // Repeated show calls on a visible dialog do nothing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
