/*
 * Recorder state for borrow video, built like BorrowPictureState but reporting 2 where that state
 * reports 1. Each handled event ends by returning the machine to idle. Surface creation starts the
 * preview, surface readiness also reports index 2, and a mode switch reports state 2. Zoom only
 * logs, and the remaining events are ignored.
 */
package recorder.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralredex.ebike.customview.videorecorder.VideoRecorderView;

import app.util5.Logger;

/**
 * 借车视频状态
 */
public class BorrowVideoState implements RecorderState {
    public  final  String  stateName ="BorrowVideoState";
    public StateMachine machine;

    public BorrowVideoState(StateMachine machine) {
        this.machine = machine;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, float screenProp) {

        VideoRecorderView.getInstance().startPreview(holder,screenProp);
        // Unlike onSurfaceReady, creation starts the preview without notifying the controller.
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
        // Code 2 is the only difference from BorrowPictureState's mode switch, and it is sent
        // before the machine goes idle.
        machine.getController().onStateChanged(2);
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

        // The preview is started here, like onSurfaceCreated and BorrowPictureState. Index 2
        // is reported before going idle.
        VideoRecorderView.getInstance().startPreview(holder,screenProp);
        machine.getController().onIndexChanged(2);
        machine.setCurrentState(machine.getIdleState());
    }
}
