/*
 * Declares the callbacks a camera screen implements: preview start, touch focus, state reset or
 * confirm by type, and picture or video display.
 */
package com.ralredex.ebike.customview.videorecorder.view;

import android.graphics.Bitmap;

public interface CameraView {

    void startPreviewCallback();

    boolean handlerFoucs(float x, float y);

    void resetState(int type);

    void confirmState(int type);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void playVideo(Bitmap firstFrame, String url);

    void stopVideo();
}
