/*
 * Exposes watch-tip helpers as a singleton WearMainService: the tip flag read from PrefsStore,
 * whether the app is in the background according to ActivityStackManager, and a non-cancelable
 * dialog. Each of the dialog's three buttons is forwarded to a callback supplied by the caller.
 */
package com.ralredex.ebike.serviceimpl;

import android.app.Activity;
import android.content.Context;

import com.xiaojinzi.component.anno.ServiceAnno;

import com.ralredex.lib_base.service.wear.WearMainService;

import com.ralredex.lib_base.callback.WatchTipDialogCallback;

import app.common.ActivityStackManager;

import app.dialog.WatchTipDialog;

import app.storage2.PrefsStore;

@ServiceAnno(value = WearMainService.class,singleTon = true)
public class WearMainServiceImpl implements WearMainService
{
    /**
     * Holds the callback from the latest showWatchTipDialog call. The dialog listeners read it at
     * click time, so a later call redirects the clicks of a dialog that is still showing.
     */
    private WatchTipDialogCallback watchTipDialogCallback;

    public boolean getWatchTipFlag(Context context) {
        return PrefsStore.getInstance().getWatchTipFlag(context);
    }

    public boolean isBackground() {
        return ActivityStackManager.getInstance().isBackground();
    }

    public void showWatchTipDialog(Activity activity, WatchTipDialogCallback callback) {
        watchTipDialogCallback = callback;
        WatchTipDialog watchTipDialog = new WatchTipDialog();
        // Each button checks the field for null, so with a null callback the clicks are reported
        // to nobody.
        watchTipDialog.init(activity, new WatchTipDialog.WatchTipListener() {
            @Override
            public void onJustOnce() {
                if (watchTipDialogCallback != null) {
                    watchTipDialogCallback.onClickJustOnce();
                }
            }

            @Override
            public void onAllWay() {
                if (watchTipDialogCallback != null) {
                    watchTipDialogCallback.onClickForever();
                }
            }

            @Override
            public void onCancel() {
                if (watchTipDialogCallback != null) {
                    watchTipDialogCallback.onClickCancel();
                }
            }

        }).setCancelable(false)
                .show();
    }
}
