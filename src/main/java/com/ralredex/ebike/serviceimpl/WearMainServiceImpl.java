package com.ralredex.ebike.serviceimpl;

import android.app.Activity;
import android.content.Context;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.wear.WearService;

import app.callback2.WatchTipCallback;

import app.common.ActivityStackManager;

import app.dialog.WatchTipDialog;

import app.storage2.PrefsStore;

@ServiceAnno(value = WearService.class,singleTon = true)
public class WearMainServiceImpl implements WearService
{
    private WatchTipCallback watchTipDialogCallback;

    public boolean getWatchTipFlag(Context context) {
        return PrefsStore.getInstance().getWatchTipFlag(context);
    }

    public boolean isBackground() {
        return ActivityStackManager.getInstance().isBackground();
    }

    public void showWatchTipDialog(Activity activity, WatchTipCallback callback) {
        WatchTipDialog watchTipDialog = new WatchTipDialog();
        watchTipDialog.init(activity, new WatchTipDialog.WatchTipListener() {
            @Override
            public void onJustOnce() {
                if (watchTipDialogCallback != null) {
                    watchTipDialogCallback.close();
                }
            }

            @Override
            public void onAllWay() {
                if (watchTipDialogCallback != null) {
                    watchTipDialogCallback.allWay();
                }
            }

            @Override
            public void onCancel() {
                if (watchTipDialogCallback != null) {
                    watchTipDialogCallback.cancel();
                }
            }

        }).setCancelable(false)
                .show();
    }
}
