/*
 * Bottom-anchored action sheet with camera, gallery and cancel entries. show inflates the layout,
 * binds the three text views, wires their clicks, then builds and immediately displays the dialog,
 * so the text setters and setCancelable only take effect after show has run. A camera or gallery
 * tap reports to the listener and then dismisses, while cancel only dismisses. Calling show again
 * dismisses the earlier dialog and replaces every field.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;

/**
 * 动作表弹窗（相机/相册/取消）
 */
public class CameraPhotoDialog {
    public Dialog dialog;
    public CameraPhotoListener listener;
    public TextView cameraText, photoText, cancelText;
    public Context context;

    public interface CameraPhotoListener {
        void onCameraClick();

        void onPhotoClick();
    }

    /**
     * Unlike the other dialogs in this package, this builder calls show itself, so the sheet is
     * visible as soon as show returns. The empty ColorDrawable replaces the default window
     * background, and BOTTOM gravity pins the window to the screen edge.
     */
    public final Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Once the dialog is hidden, further calls do nothing. An exception from dismissing is logged,
     * and the builder is still returned.
     */
    public CameraPhotoDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so setCameraText(null) and setCameraText("")
     * both show the common_text_photo label. This relies on cameraText and context having been set
     * by show.
     */
    public CameraPhotoDialog setCameraText(String cameraText) {
        if (TextUtils.isEmpty(cameraText))
            this.cameraText.setText(context.getString(R.string.common_text_photo));
        else
            this.cameraText.setText(cameraText);
        return this;
    }

    /**
     * Uses the same fallback rule as setCameraText, with common_text_gallery as the default.
     */
    public CameraPhotoDialog setPhotoText(String photoText) {
        if (TextUtils.isEmpty(photoText))
            this.photoText.setText(context.getString(R.string.common_text_gallery));
        else
            this.photoText.setText(photoText);
        return this;
    }

    /**
     * Needs the dialog from show. If dialog is still null, the exception is caught and logged and
     * nothing changes.
     */
    public CameraPhotoDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }


    /**
     * Dismissing first keeps an earlier sheet from staying on screen when this instance is reused.
     */
    public CameraPhotoDialog show(final Activity context, final CameraPhotoListener listener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.context = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.layout_camera_photo, null);
        this.cameraText = view.findViewById(R.id.tv_camera);
        this.photoText = view.findViewById(R.id.tv_photo);
        this.cancelText = view.findViewById(R.id.tv_cancel);
        setupClickListeners();
        createDialog(context, view);
        return this;
    }

    public final void setupClickListeners() {
        // The two choice entries pass 1500L to ThrottledClickListener and cancel passes 200L, so
        // the entries that notify the listener get the larger value.
        cameraText.setOnClickListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                notifyCameraSelected();
            }
        });
        photoText.setOnClickListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                notifyPhotoSelected();
            }
        });
        cancelText.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });
    }

    /**
     * The listener runs before dismiss, so it sees the sheet still open. With a null listener the
     * sheet just closes.
     */
    public final void notifyPhotoSelected() {
        if (listener != null) {
            listener.onPhotoClick();
        }
        dismiss();
    }

    public final void notifyCameraSelected() {
        if (listener != null) {
            listener.onCameraClick();
        }
        dismiss();
    }

    public void setCameraPhotoListener(CameraPhotoListener listener) {
        this.listener = listener;
    }
}
