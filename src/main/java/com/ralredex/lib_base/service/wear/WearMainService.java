/*
 * Declares the watch tip dialog and the state queries that WearMainServiceManager forwards, keyed
 * by this interface's class.
 */
package com.ralredex.lib_base.service.wear;

import android.app.Activity;
import android.content.Context;

import com.ralredex.lib_base.callback.WatchTipDialogCallback;

public interface WearMainService {
    void showWatchTipDialog(Activity activity, WatchTipDialogCallback callback);
    boolean isBackground();
    boolean getWatchTipFlag(Context context);
}
