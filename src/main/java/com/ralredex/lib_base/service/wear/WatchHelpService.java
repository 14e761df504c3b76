/*
 * Declares the watch messaging calls that WatchHelpServiceManager forwards. Its class is the key
 * for looking up the implementation.
 */
package com.ralredex.lib_base.service.wear;

import android.app.Activity;

public interface WatchHelpService {
    void parkingSendMsgToWatch(Activity activity, String msg);
    void tripEndSendMsgToWatch(Activity activity, String msg);
    void freeRideSendMsgToWatch(Activity activity, String msg);
    void ridingSendMsgToWatch(Activity activity, String msg);
    void resetAtom();
}
