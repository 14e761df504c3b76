/*
 * Shows a centered modal telling the rider they are outside the parking area, with one confirm
 * button that reports to the caller's OnClickCommonListener. buide must run first. It inflates
 * common_dialog_layout_view, caches its views, wires the button, creates the Dialog and styles the
 * main message through RichText. The setters, show and close then act on those cached fields and
 * each returns this for chaining.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.RichText;

public class ParkingOutAreaDialog {
    public Context context;
    public Dialog dialog;
    public Button confirmButton;
    public TextView msgView;
    public TextView msg2View;
    public TextView titleView;
    public OnClickCommonListener listener;

    public interface OnClickCommonListener {
        void onClickConfirm();
    }

    /**
     * An empty ColorDrawable replaces the theme's window background so only the layout draws, and
     * CENTER gravity places the window mid-screen. The result is also kept in the dialog field
     * that the other methods read.
     */
    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * A dialog left from an earlier call is dismissed and dropped first, so one instance can be
     * rebuilt. context is set before setupRichText reads it, and the views are looked up before
     * setupListeners dereferences confirmButton.
     */
    public ParkingOutAreaDialog buide(Activity context, OnClickCommonListener listener) {
        this.listener = listener;
        this.context = context;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View customView = View.inflate(context, R.layout.common_dialog_layout_view, null);
        confirmButton = (Button) customView.findViewById(R.id.btn_confirm);
        msgView = (TextView) customView.findViewById(R.id.tv_msg);
        msg2View = (TextView) customView.findViewById(R.id.tv_msg2);
        titleView = (TextView) customView.findViewById(R.id.tv_title);

        setupListeners();
        createDialog(context, customView);
        setupRichText();
        return this;
    }

    /**
     * The three strings are joined with single spaces, so parts "A", "B" and "C" give "A B C".
     * RichText gets that sentence plus the middle phrase on its own, with colour col_333333, no
     * underline and the SF semibold typeface.
     */
    public final void setupRichText() {
        String msg = context.getString(R.string.common_text_outofparkingtipone) + " " +
                context.getString(R.string.common_text_refreshmygps) + " " + context.getString(R.string.common_text_workingagain);
        new RichText.builder(context, msgView)
                .setUnderLine(false)
                .setColorResId(R.color.col_333333)
                .setCommonTextMsg(msg)
                .setRichTextMsg(context.getString(R.string.common_text_refreshmygps))
                .setTypeface(FontUtils.getSFSemiBold(context))
                .build().handleRichText();
    }

    /**
     * Does nothing if no dialog exists or it is already hidden. Because close keeps the dialog,
     * show can display it again. Exceptions are logged under request_error rather than thrown.
     */
    public ParkingOutAreaDialog close() {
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

    public final void setupListeners() {
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
    }

    /**
     * The listener runs before close, while the dialog is still on screen. With no listener, the
     * click only closes it.
     */
    public final void notifyConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * Returns false when buide has not run.
     */
    public boolean isShowing() {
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
     * Applies one value to both outside-touch and back-key cancelling. Before buide the dialog is
     * null, so the exception is logged and nothing changes.
     */
    public ParkingOutAreaDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Null or empty text falls back to common_text_confirm.
     */
    public ParkingOutAreaDialog setConfirmText(String text) {
        if (TextUtils.isEmpty(text)) {
            confirmButton.setText(R.string.common_text_confirm);
            return this;
        } else {
            confirmButton.setText(text);
        }
        return this;
    }

    /**
     * Null or empty text clears the view and hides it with GONE so it takes no space. It writes
     * msgView directly, replacing whatever the view held after buide.
     */
    public ParkingOutAreaDialog setMsg(String text) {
        if (TextUtils.isEmpty(text)) {
            msgView.setText("");
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(text);
            msgView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ParkingOutAreaDialog setMsg2(String text) {
        if (TextUtils.isEmpty(text)) {
            msg2View.setText("");
            msg2View.setVisibility(View.GONE);
        } else {
            msg2View.setText(text);
            msg2View.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ParkingOutAreaDialog setTitleMsg(String text) {
        if (TextUtils.isEmpty(text)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Does nothing before buide or while the dialog is already showing, so repeated calls never
     * show it twice.
     */
    public ParkingOutAreaDialog show() {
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
}
