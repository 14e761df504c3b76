/*
 * Shows a sheet anchored to the bottom of the screen that offers camera, photo library or cancel.
 * Unlike the other dialogs here, it has no separate build step. show(context, listener) inflates
 * the layout, wires the three text views and creates the Dialog, and createDialog displays it at
 * once. Choosing camera or photo calls the matching listener method and then closes the sheet;
 * cancel only closes it.
 */
package com.ralredex.ebike.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class CameraPhotoDailog {

    public interface OnSelectCameraOrPhotoListener {
        void openCamera();
        void openPhoto();
    }
    private TextView cameraText;
    private TextView photoText;
    private TextView cancelText;
    private Dialog dialog;
    private OnSelectCameraOrPhotoListener listener;


    /**
     * Besides building the Dialog with bottom gravity, this method calls show itself, so the sheet
     * is visible as soon as show(context, listener) returns.
     */
    private @NonNull Dialog createDialog(Activity context, View v) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        //将布局设置给Dialog
        dialog.setContentView(v);//添加布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }
    
    public CameraPhotoDailog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;

    }

    private void initListener(){
        cameraText.setOnClickListener(new AbstractCustomClickListener2(1500) {
            @Override
            public void onSingleClickListener() {
                notifyCamera();
            }
        });
        photoText.setOnClickListener(new AbstractCustomClickListener2(1500) {
            @Override
            public void onSingleClickListener() {
                notifyPhoto();
            }
        });
        cancelText.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    /**
     * The listener runs before close, so the sheet is still showing while openPhoto executes.
     * notifyCamera follows the same order.
     */
    private void notifyPhoto(){
        if(listener!=null){
            listener.openPhoto();
        }
        close();
    }

    private void notifyCamera(){
        if(listener!=null){
            listener.openCamera();
        }
        close();
    }

    /**
     * Replaces the listener used by later clicks; each call to show(context, listener) overwrites
     * it again.
     */
    public void setCameraPhotoListener(OnSelectCameraOrPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * 点击空白位置 Dialog是否消失
     */
    public CameraPhotoDailog setCanceledOnTouchOutside(boolean isCancelable) {
        // Takes effect only after show(context, listener) has created the Dialog, and then applies
        // to the sheet that is already visible. Before that, the exception from the null dialog is
        // caught and logged.
        try {
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
       return this;
    }

    @SuppressLint("CutPasteId")
    public CameraPhotoDailog show(Activity context, OnSelectCameraOrPhotoListener listener) {

        // Each call discards any earlier sheet first, so calling show twice leaves one visible
        // sheet with newly bound views.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.listener = listener;
        View parentView = View.inflate(context, R.layout.layout_camera_photo, null);
        cameraText = parentView.findViewById(R.id.tv_camera);
        photoText = parentView.findViewById(R.id.tv_photo);
        cancelText = parentView.findViewById(R.id.tv_cancel);
        initListener();
        dialog = createDialog(context, parentView);

        return this;
    }

}
