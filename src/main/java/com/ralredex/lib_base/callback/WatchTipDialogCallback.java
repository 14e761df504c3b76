/*
 * Callback for a tip dialog with three choices: just once, forever, or cancel.
 */
package com.ralredex.lib_base.callback;

public interface WatchTipDialogCallback {
    void onClickJustOnce();
    void onClickForever();
    void onClickCancel();
}
