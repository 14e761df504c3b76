/*
 * Tracks a three-value state from two sources: key events through this view's own OnKeyListener,
 * and deletion callbacks from the DelInputConnection it hands to the keyboard. Each new input
 * connection resets the state to its start value. Neither handler consumes its event, so typing
 * and deleting work as in a plain EditText.
 */
package com.ralredex.ebike.customview.deletekey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.Nullable;

public class DetectDelEventEditText extends EditText implements View.OnKeyListener, DelInputConnection.DelEventListener {

	private static final int STATE_START = 0;// 初始态
	private static final int STATE_NON_EMPTY = 1;// 非空
	private static final int STATE_EMPTY = 2;// 为空

	public int state = STATE_START;

	public DetectDelEventEditText(Context context) {
		super(context);
		setupKeyListener();
	}

	public DetectDelEventEditText(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setupKeyListener();
	}

	public DetectDelEventEditText(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupKeyListener();
	}

	public final void setupKeyListener() {
		setOnKeyListener(this);
	}

	public void setDelListener(DelListener listener) {
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Super is still called so that it fills outAttrs with the field's settings; the
		// connection it returns is discarded in favour of the wrapper.
		super.onCreateInputConnection(outAttrs);
		DelInputConnection connection = new DelInputConnection(this);
		outAttrs.initialSelStart = this.getSelectionStart();
		outAttrs.initialSelEnd = this.getSelectionEnd();
		outAttrs.initialCapsMode = connection.getCursorCapsMode(this.getInputType());
		connection.setDelEventListener(this);
		state = STATE_START;
		return connection;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Once the state is EMPTY, key events no longer change it; from any other state a key
		// moves it to NON_EMPTY.
		if (state == STATE_EMPTY) {
			return false;
		}
		state = STATE_NON_EMPTY;
		return false;
	}

	@Override
	public boolean onDelKey() {
		// Only the START state moves to EMPTY; NON_EMPTY and EMPTY stay as they are.
		if (state == STATE_NON_EMPTY) {
			return false;
		}
		state = STATE_EMPTY;
		return false;
	}

	public interface DelListener {
	}

}
