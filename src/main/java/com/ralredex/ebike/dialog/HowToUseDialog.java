/*
 * Shows a centred choice dialog with bicycle, ebike and scooter buttons plus a close area. Both
 * the bicycle and ebike buttons go through onClickBicycle, with false and true respectively, and
 * the scooter button goes through onClickScooter. Every choice notifies the optional listener and
 * then closes the dialog, while the close area only closes it. buide must run before the title
 * setter or setCanceledOnTouchOutside, since they use the views and dialog it creates.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class HowToUseDialog {

    public Dialog dialog;
    public TextView titleView;
    public Button bicycleButton;
    public FrameLayout deleteLayout;
    public Button ebikeButton;
    public Button scooterButton;
    public OnClickHowToUseListener listener;

    public HowToUseDialog buide(Activity context, OnClickHowToUseListener listener) {
        this.listener = listener;

        // Rebuilding on the same instance first dismisses any previous dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(context, R.layout.how_to_use_dialog_layout, null);
        // for initialize view
        bicycleButton = view.findViewById(R.id.btn_bicycle);
        titleView = view.findViewById(R.id.tv_title);
        deleteLayout = view.findViewById(R.id.fl_delete);
        scooterButton = view.findViewById(R.id.btn_scooter);
        ebikeButton = view.findViewById(R.id.btn_ebike);
        //for bind listener
        bindClickListeners();

        createDialog(context, view);
        return this;
    }



    public final Dialog createDialog(Activity context, View view) {
        // The window gets a transparent background and centre gravity; the attributes are written
        // back unchanged.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public HowToUseDialog setTitleMsg(String name) {
        // An empty or null title hides the view with GONE so it takes no space. A non-empty title
        // makes it visible again.
        if (TextUtils.isEmpty(name)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(name);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }



    public HowToUseDialog show() {
        try {
            // The dialog is shown only if built and not visible. Exceptions are logged under
            // request_error and swallowed.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public HowToUseDialog close() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
    /**
     * Before buide the dialog is null, so this throws, and the exception is caught and logged.
     */
    public HowToUseDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {
        // Every target uses AbstractCustomClickListener2 with 200L and delegates to the handlers
        // below.
        bicycleButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickBicycle( false);
            }
        });

        // The close area dismisses the dialog without telling the listener anything.
        deleteLayout.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
               close();
            }
        });

        scooterButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickScooter();
            }
        });

        // The ebike button shares the bicycle callback, and the true flag is the only thing that
        // tells the two apart.
        ebikeButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickBicycle(true);
            }
        });
    }

    /**
     * The listener runs while the dialog is still showing, and close follows. A null listener only
     * closes the dialog.
     */
    public final void onClickBicycle(boolean isEbike){
        if(listener != null){
            listener.onClickBicycle(isEbike);
        }
        close();
    }

    public final void onClickScooter(){
        if(listener != null){
            listener.onClickScooter();
        }
        close();
    }

    public interface OnClickHowToUseListener{
        void onClickBicycle(boolean isEbike);
        void onClickScooter();
    }
}
