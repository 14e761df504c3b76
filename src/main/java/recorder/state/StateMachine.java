/*
 * A recorder state machine that implements the same event interface as its states and forwards
 * each event to whichever state is current. It builds its idle, picture and video states once,
 * gives each a reference to itself, and starts in idle. States move the machine by calling
 * setCurrentState; the borrow states return it to getIdleState. They reach the outside through the
 * MapListener returned by getController.
 */
package recorder.state;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralredex.ebike.customview.videorecorder.VideoRecorderView;

import app.callback4.MapListener;

/**
 * 类名 ： StateMachine
 * desc.录制状态机
 */
public class StateMachine implements RecorderState {
    public Context context;
    public RecorderState idleState;   //初始状态
    public RecorderState pictureState; //拍照状态
    public RecorderState videoState;  //视屏状态
    public RecorderState currentState; //当前状态
    public MapListener controller;

    /**
     * The controller is assigned after the states are built. BorrowPictureState and
     * BorrowVideoState only keep the machine reference and read the controller through
     * getController when an event arrives, so this order works for them.
     */
    public StateMachine(Context context, MapListener controller, VideoRecorderView.RecorderOptions options) {
        this.context =context;
         idleState = new IdleState(this);
        pictureState = new BorrowPictureState(this);
        videoState = new BorrowVideoState(this);

        currentState = idleState;
        this.controller = controller;

    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, float screenProp) {
        // Each event goes to the state that is current at call time; a state that switches during
        // handling affects only later events.
        currentState.onSurfaceCreated(holder,screenProp);
    }

    @Override
    public void onSurfaceUpdated(Surface surface, float screenProp) {
        currentState.onSurfaceUpdated(surface,screenProp);
    }

    @Override
    public void onZoom(float distance, int flag) {
        currentState.onZoom(distance,flag);
    }

    @Override
    public void onFocus(float touchX, float touchY, VideoRecorderView.GestureListener callback) {
        currentState.onFocus(touchX,touchY,callback);
    }

    @Override
    public void onModeSwitch() {
        currentState.onModeSwitch();
    }

    @Override
    public void onRecordingChanged(boolean recording, long remainingTime) {
        currentState.onRecordingChanged(recording,remainingTime);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder, float screenProp) {
        currentState.onSurfaceDestroyed(holder,screenProp);
    }

    @Override
    public void onSurfaceReady(SurfaceHolder holder, float screenProp) {
        currentState.onSurfaceReady(holder,screenProp);
    }

    public RecorderState getVideoState() {
        return videoState;
    }

    public Context getContext() {
        return context;
    }

    public RecorderState getIdleState() {
        return idleState;
    }

    public MapListener getController() {
        return controller;
    }

    /**
     * The new state takes effect from the next forwarded event; a null argument would make every
     * later event fail with a NullPointerException.
     */
    public void setCurrentState(RecorderState currentState) {
        this.currentState = currentState;
    }
}
