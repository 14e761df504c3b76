/*
 * Camera and surface events that StateMachine receives and forwards to its current state, so each
 * implementation decides how to react. The picture and video states leave most of these methods
 * empty.
 */
package recorder.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralredex.ebike.customview.videorecorder.VideoRecorderView;

/**
 * 类名 ： RecorderState
 * desc.录制状态接口
 */
public interface RecorderState {

    void onSurfaceCreated(SurfaceHolder holder, float screenProp);

    void onSurfaceUpdated(Surface surface, float screenProp);

    void onZoom(float distance, int flag);

    void onFocus(float touchX, float touchY, VideoRecorderView.GestureListener callback);

    void onModeSwitch();

    void onRecordingChanged(boolean recording, long remainingTime);

    void onSurfaceDestroyed(SurfaceHolder holder, float screenProp);

    void onSurfaceReady(SurfaceHolder holder, float screenProp);
}
