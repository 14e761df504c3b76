/*
 * Shows a bottom sheet of three help options plus a cancel area. Choosing an option reports to the
 * caller's OnClickHelpCallback and closes the sheet. build stores the callback and activity,
 * inflates paynow_help_layout, caches the four views, wires their clicks and creates the Dialog.
 * The callback field is read at click time, so setmOnClickHelpCallback can replace it after build.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class PayNowHelpDialog {
    public Activity activity;
    public Dialog dialog;

    public FrameLayout cancelView;
    public LinearLayout ocView;
    public LinearLayout dbView;
    public LinearLayout uoView;

    public OnClickHelpCallback callback;

    /**
     * Uses ActionSheetDialogStyle2. BOTTOM gravity anchors the window, and an empty ColorDrawable
     * replaces the theme's window background.
     */
    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Dismisses any earlier dialog before replacing it. The four views must be found before
     * setupClicks, which dereferences all of them.
     */
    public PayNowHelpDialog build(Activity context, OnClickHelpCallback callback) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.callback = callback;
        this.activity = context;

        View customView = View.inflate(context, R.layout.paynow_help_layout, null);
        cancelView = (FrameLayout) customView.findViewById(R.id.fl_cancel);
        ocView = (LinearLayout) customView.findViewById(R.id.btn_oc);
        dbView = (LinearLayout) customView.findViewById(R.id.btn_db);
        uoView = (LinearLayout) customView.findViewById(R.id.btn_uo);


        setupClicks();
        createDialog(context, customView);
        return this;
    }

    public PayNowHelpDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void setupClicks() {
        // The cancel area only closes the sheet and reaches no callback method.
        cancelView.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
        ocView.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyOc();
            }
        });
        dbView.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyDb();
            }
        });
        uoView.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyUo();
            }
        });
    }

    /**
     * Each notify method calls its callback first, while the sheet is still visible, and then
     * closes it. A null callback means the tap only closes.
     */
    public final void notifyDb() {
        if (callback != null) {
            callback.onclickDb();
        }
        close();
    }

    public final void notifyOc() {
        if (callback != null) {
            callback.onclickOc();
        }
        close();
    }

    public final void notifyUo() {
        if (callback != null) {
            callback.onclickUo();
        }
        close();
    }


    /**
     * Returns false when build has not run.
     */
    public boolean isShow() {
        try {
            if (dialog != null) {
                return dialog.isShowing();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Sets outside-touch and back-key cancelling together. Before build the null dialog's
     * exception is logged and nothing changes.
     */
    public PayNowHelpDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Can be called before or after build. A null value makes option taps only close the sheet.
     */
    public void setmOnClickHelpCallback(OnClickHelpCallback onClickHelpCallback) {
        this.callback = onClickHelpCallback;
    }

    /**
     * Does nothing before build or while already showing.
     */
    public PayNowHelpDialog show() {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * There is one method per option row: onclickDb for btn_db, onclickOc for btn_oc and onclickUo
     * for btn_uo.
     */
    public interface OnClickHelpCallback {

        void onclickDb();

        void onclickOc();

        void onclickUo();
    }

}
