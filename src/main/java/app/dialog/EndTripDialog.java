package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

/**
 * Centered dialog holding an animation view and a close button. It has no listener, so closing
 * only dismisses it.
 */
public class EndTripDialog {
    public Dialog dialog;
    public LottieAnimationView lockAnimation;
    public ImageView cancelButton;

    /**
     * Each call inflates a new layout, so lockAnimation then refers to the new view.
     */
    public EndTripDialog setUp(Activity activity) {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(activity, R.layout.how_to_end_trip_bike_layout, null);
        cancelButton = view.findViewById(R.id.iv_cancel);
        lockAnimation = view.findViewById(R.id.iv_lock_gif);
        setClickListeners();
        dialog = createDialog(activity, view);
        return this;
    }

    public final Dialog createDialog(Activity activity, View rootView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        final LottieAnimationView animation = lockAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (animation != null) {
                    animation.cancelAnimation();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wl);
        return dialog;
    }

    public EndTripDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                // Runs only when the dialog is actually showing, just before the dismiss. Repeated
                // dismiss calls do not repeat it.
                lockAnimation.cancelAnimation();
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public final void setClickListeners() {

        cancelButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });

    }


    public EndTripDialog setCancelable(boolean isCancelAble) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelAble);
            dialog.setCancelable(isCancelAble);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public EndTripDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                // Runs only when the dialog is about to become visible, so repeated showDialog
                // calls do not repeat it.
                lockAnimation.playAnimation();
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
