/*
 * Keeps at most one loading dialog and one unlock progress dialog per instance, creating each
 * lazily on the first show call with a non-null activity and reusing it afterwards.
 * showLockProgress starts the unlock run and shows the dialog only when it is not already showing.
 * goOnLockProgress only sets it running while it is visible, and closeLockProgress dismisses it.
 * As a lifecycle observer, onDestroy dismisses both dialogs and drops the references, so a later
 * show call builds new ones.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.base.BaseActivity

import app.dialog.LoadingDialog
import app.dialog.UnlockProgressDialog

import app.util5.Logger

class UnLockAndLockPbControl:DefaultLifecycleObserver {
    /**
     * Kept across dismissals, so calling closeLockProgress and then showLockProgress reuses this
     * same instance, which was built with the first activity passed in.
     */
    private var progressBar: UnlockProgressDialog?=null
    private var loadingDialog:LoadingDialog?=null

    fun dismissLoading(){
        loadingDialog?.hide()
    }

    fun closeLockProgress(){
        Logger.logTagged("request_lock","关闭开锁进度条---------------------------close")
        progressBar?.dismissDialog()
    }

    fun goOnLockProgress(){
        // If the dialog was never created or has been dismissed, this call does nothing.
        if (progressBar?.isShowing() == true)
        {
            Logger.logTagged("request_lock","行程开启关闭进度条---------------------------goOnPb")
            progressBar?.setProgressRunning(true)
        }
    }

    fun showLoading(mActivity: BaseActivity?){
       if (mActivity != null){
           // Built once; later calls reuse it even when a different activity is passed, until
           // onDestroy clears it.
           if (loadingDialog == null){
               loadingDialog = LoadingDialog().build(mActivity).setCancelable(false)
           }
          loadingDialog?.show()
       }
    }

    fun showLockProgress(mActivity: BaseActivity?){
        if (mActivity != null){
            if (progressBar == null){
                val dialog = UnlockProgressDialog()
                    .init(mActivity)
                    .setCancelable(false)
                dialog.startUnlock(20000L).updateTips().show()
                // Assigned only after show has been chained, so the field is set only once the
                // dialog has been built, started and shown.
                progressBar = dialog
                Logger.logTagged("request_lock","显示开锁进度条---------------------------show")
            }else{
                // Guards against restarting the unlock run on a dialog that is already visible, so
                // a second call while it is showing does nothing.
                if (progressBar?.isShowing() != true){
                    progressBar?.startUnlock(20000L)
                        ?.updateTips()
                        ?.show()
                    Logger.logTagged("request_lock","显示开锁进度条---------------------------show2")
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        progressBar?.dismissDialog()
        // Nulling here lets the next show call build a fresh dialog instead of reusing one built
        // with the destroyed owner's activity.
        progressBar = null
        loadingDialog?.hide()
        loadingDialog = null
    }

}
