package com.ralredex.ebike.customview.videorecorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import camera.CameraErrorListener;
import camera.CameraListener;
import camera.LeftClickListener;

/**
 * Stand-in for the video recorder view (a camera library's preview and record button): it drives no
 * camera. It keeps what the screen sets and, on resume, reports an error when the device has no
 * camera, as the library does when it cannot open one.
 */
public class JCameraView extends FrameLayout {
    private CameraErrorListener errorListener;
    private CameraListener cameraListener;
    private LeftClickListener leftClickListener;
    private String saveVideoPath;
    private int mediaQuality;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setMediaQuality(int bitRate) {
        mediaQuality = bitRate;
    }

    public void setErrorLisenter(CameraErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(CameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(LeftClickListener listener) {
        leftClickListener = listener;
    }

    public void resume() {
        if (errorListener != null && !getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            errorListener.onError();
        }
    }

    public void pause() {
    }

    public void destroy() {
    }
}
