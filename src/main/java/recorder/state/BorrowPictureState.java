/*
 * Recorder state for taking a picture. Every event it handles ends by returning the machine to its
 * idle state. Surface creation starts the preview, surface readiness starts it and reports index
 * 1, and a mode switch reports state 1. Zoom only logs, and focus, surface update, recording and
 * destruction events are ignored.
 */
package recorder.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralredex.ebike.customview.videorecorder.VideoRecorderView;

import app.util5.Logger;

/**
 * 借车拍照状态
 */
public class BorrowPictureState implements RecorderState {

    public  final  String  stateName ="BorrowPictureState";
    public StateMachine machine;

    public BorrowPictureState(StateMachine machine) {
        this.machine = machine;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, float screenProp) {

        VideoRecorderView.getInstance().startPreview(holder,screenProp);
        machine.setCurrentState(machine.getIdleState());
    }

    @Override
    public void onSurfaceUpdated(Surface surface, float screenProp) {

    }

    @Override
    public void onZoom(float distance, int flag) {
        Logger.logTagged("video","zoom");
    }

    @Override
    public void onFocus(float touchX, float touchY, VideoRecorderView.GestureListener callback) {

    }

    @Override
    public void onModeSwitch() {
        // State 1 is reported before the switch to idle, so the controller hears it while this
        // state is still current.
        machine.getController().onStateChanged(1);
        machine.setCurrentState(machine.getIdleState());
    }

    @Override
    public void onRecordingChanged(boolean recording, long remainingTime) {

    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder, float screenProp) {

    }

    @Override
    public void onSurfaceReady(SurfaceHolder holder, float screenProp) {

        VideoRecorderView.getInstance().startPreview(holder, screenProp);
        machine.getController().onIndexChanged(1);
        machine.setCurrentState(machine.getIdleState());
    }
}
