// Stand-in for the Huawei scan kit's RemoteView (com.huawei.hms.hmsscankit), the camera scanning view, a device
// that is not rebuilt here: a plain empty view that keeps the lifecycle it is given and the torch flag that
// switchLight turns; with no camera it never reports a result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    /** The nested forms of the callbacks that some callers name. */
    public interface OnResultCallback extends com.huawei.hms.hmsscankit.OnResultCallback {
    }

    public interface OnLightVisibleCallBack extends com.huawei.hms.hmsscankit.OnLightVisibleCallBack {
    }

    private final Rect boundingBox;
    private final boolean continuouslyScan;
    private com.huawei.hms.hmsscankit.OnResultCallback resultCallback;
    private com.huawei.hms.hmsscankit.OnLightVisibleCallBack lightCallback;
    private boolean lightOn;

    RemoteView(Activity activity, Rect boundingBox, boolean continuouslyScan) {
        super(activity);
        this.boundingBox = boundingBox;
        this.continuouslyScan = continuouslyScan;
    }

    public void setOnResultCallback(com.huawei.hms.hmsscankit.OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(com.huawei.hms.hmsscankit.OnLightVisibleCallBack callback) {
        lightCallback = callback;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
        lightCallback = null;
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity activity) {
            context = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            boundingBox = rect;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuously) {
            continuouslyScan = continuously;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, continuouslyScan);
        }
    }
}
