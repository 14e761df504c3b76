/*
 * Builds a centred dialog that explains how to end a scooter trip, with an animated guide image
 * and a single button that dismisses it. buide picks a layout by screen height, fills the title
 * and button text from string resources, wires the button, creates the Dialog and then sets the
 * guide image according to the partner region. buide does not show the dialog, so callers chain
 * show() after it. setCanceledOnTouchOutside also has to come after buide because it dereferences
 * dialog.
 */
package com.ralredex.ebike.dialog;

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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.network.okhttp.AddHeadUtil;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.L;

import pl.droidsonroids.gif.GifImageView;

public class ScooterHowToEndDialog {


    public Button confirmButton;
    public TextView titleView;
    public GifImageView guideImageView;
    public Dialog dialog;

    //提示 dialog
    public ScooterHowToEndDialog buide(Activity activity) {
        // An earlier dialog is dismissed and dropped so that a rebuild does not leave a stale
        // window open.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        // The chosen layout decides which views the findViewById calls below find, so it is
        // resolved first.
        View v = View.inflate(activity, getLayoutResId(activity), null);
        confirmButton = v.findViewById(R.id.btn_next_five);
        titleView = v.findViewById(R.id.tv_title);
        guideImageView = v.findViewById(R.id.gif_end);
        setTitleText(activity);
        setButtonText(activity);
        bindClick();
        createDialog(activity, v);

        setGuideImage();
        return this;
    }

    public final void setButtonText(Activity activity) {
        confirmButton.setText(activity.getString(R.string.common_text_okgotit));
    }

    public final Dialog createDialog(Activity context, View contentview) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // An empty ColorDrawable is transparent, so only the layout paints the window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentview);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The attributes are read and written back unchanged, so the window keeps the sizing from
        // its style.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public ScooterHowToEndDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }


    public final void bindClick() {
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    public final void setTitleText(Context context) {
        titleView.setText(context.getString(R.string.common_text_howtoendthistrip));
    }

    public final void setGuideImage() {
        // Only a partner id equal to the Thailand tag's id gets the Thai guide artwork; every
        // other partner gets the default one.
        if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.getParintId()) {
            guideImageView.setImageResource(R.drawable.guide_page_three_scooter_th);
        } else {
            guideImageView.setImageResource(R.drawable.guide_page_three_scooter);
        }
    }


    /**
     * This sets both outside-touch and back-key cancelling. Before buide, dialog is null; the
     * exception is caught and nothing changes.
     */
    public ScooterHowToEndDialog setCanceledOnTouchOutside(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    public ScooterHowToEndDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * 按屏幕高度选择布局
     */
    public final int getLayoutResId(Activity activity) {
        // For example, a height of 900 or more selects the first layout and 899 selects the
        // second. The unit is whatever AddHeadUtil.getScreenHeight returns.
        if (AddHeadUtil.getScreenHeight(activity) >= 900) {
            return R.layout.how_to_end_trip_scooter_layout;
        } else {
            return R.layout.how_to_end_trip_scooter_layout_2;
        }
    }

}
