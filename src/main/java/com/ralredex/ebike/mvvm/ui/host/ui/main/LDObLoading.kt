/*
 * Static handlers for loading, lock and unlock progress state kept in shared values. The notify
 * methods write those values through ShareVMHelper, always clearing the opposite value before
 * setting the new one. The hide and show methods react to them by calling BaseActivity, and the
 * show methods then reset their show value. The hide and notifyShow methods require
 * haveInitRegionConfig, showLoadPb, showLockPb and showUnlockPb require tokenValidNew, and the
 * notifyHide methods check neither.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.ShowLoadPbWrap
import com.ralredex.ebike.manager.ShareVMHelper

class LDObLoading {

    companion object{
        fun hideLoadPb(activity: BaseActivity?, hide: Boolean){
            activity?: return
            if(!hide){
                return
            }
            // Hide handlers gate on region configuration rather than the token, and none of them
            // writes its flag back after acting, unlike the show handlers further down.
            if(!activity.haveInitRegionConfig()){
                return
            }
            activity.dismissLoading()
        }

        fun hideLockPb(activity: BaseActivity?, lock_hide: Boolean){
            activity?: return
            if(!lock_hide){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            activity.dispatchUnlockStart()
        }

        fun hideUnlockPb(activity: BaseActivity?, unlock_hide: Boolean){
            activity?: return
            if(!unlock_hide){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            activity.dispatchUnlockBind()
        }

        fun hideUnlockPb2(activity: BaseActivity?, unlock_hide_2: Boolean){
            activity?: return
            if(!unlock_hide_2){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            activity.dispatchUnlockCancel()
        }

        fun notifyHideLoadPb(activity: BaseActivity?, fl_load_pb: Boolean){
            activity?: return
            if(!fl_load_pb){
                return
            }
            // The show value is cleared to a default ShowLoadPbWrap before the hide value is
            // raised, the same clear-then-set order every notify method follows.
            ShareVMHelper.changeShowLoadPbValue(activity, ShowLoadPbWrap())
            ShareVMHelper.changeHideLoadPbValue(activity, true)
        }

        fun notifyHideLockPb(activity: BaseActivity?, fl_lock_pb: Boolean){
            activity?: return
            if(!fl_lock_pb){
                return
            }
            // Lock uses plain Booleans on both sides: show goes to false before hide goes to true.
            ShareVMHelper.changeShowLockPbValue(activity, false)
            ShareVMHelper.changeHideLockPbValue(activity, true)
        }

        fun notifyHideUnlockPb(activity: BaseActivity?, fl_unlock_pb: Boolean){
            activity?: return
            if(!fl_unlock_pb){
                return
            }
            ShareVMHelper.changeShowUnLockPbValue(activity, false)
            ShareVMHelper.changeHideUnLockPbValue(activity, true)
        }

        fun notifyHideUnlockPb2(activity: BaseActivity?, fl_unlock_pb2: Boolean){
            activity?: return
            if(!fl_unlock_pb2){
                return
            }
            ShareVMHelper.changeShowUnLockPbValue(activity, false)
            // This clears the same show-unlock value as notifyHideUnlockPb but raises a separate
            // second hide value, so the two unlock hide paths can be told apart.
            ShareVMHelper.changeHideUnLockPb2Value(activity, true)
        }

        /**
         * No flag gates this call: any message, including null, shows the indicator once region
         * configuration is present, with null sent as an empty string.
         */
        fun notifyShowLoadPb(activity: BaseActivity?, load_msg: String?){
            activity?: return
            if(!activity.haveInitRegionConfig()){
                return
            }
            ShareVMHelper.changeHideLoadPbValue(activity, false)
            ShareVMHelper.changeShowLoadPbValue(
                activity,
                ShowLoadPbWrap(load_msg ?: "", true)
            )
        }

        fun notifyShowLockPb(activity: BaseActivity?, show_lock_pb: Boolean){
            activity?: return
            if(!show_lock_pb){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            ShareVMHelper.changeHideLockPbValue(activity, false)
            ShareVMHelper.changeShowLockPbValue(activity, true)
        }

        fun notifyShowUnlockPb(activity: BaseActivity?, show_unlock_pb: Boolean){
            activity?: return
            if(!show_unlock_pb){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            ShareVMHelper.changeHideUnLockPbValue(activity, false)
            // Both unlock hide values are cleared here, so neither the one set by
            // notifyHideUnlockPb nor the one set by notifyHideUnlockPb2 is still true when the
            // show value is raised.
            ShareVMHelper.changeHideUnLockPb2Value(activity, false)
            ShareVMHelper.changeShowUnLockPbValue(activity, true)
        }

        fun showLoadPb(activity: BaseActivity?, wrap: ShowLoadPbWrap){
            activity?: return
            // A wrap whose needHandle is false is ignored; after showLoading runs, the shared
            // value is replaced with a default ShowLoadPbWrap.
            if(!wrap.needHandle){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            activity.showLoading(wrap.msg ?: "")
            ShareVMHelper.changeShowLoadPbValue(activity, ShowLoadPbWrap())
        }

        fun showLockPb(activity: BaseActivity?, show_lock_pb: Boolean) {
            activity?: return
            if(!show_lock_pb){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            // After dispatching, the lock show value is written back to false; on a failed token
            // check it stays as it was.
            activity.dispatchUnlockPbAction()
            ShareVMHelper.changeShowLockPbValue(activity, false)
        }

        fun showUnlockPb(activity: BaseActivity?, show_unlock_pb: Boolean) {
            activity?: return
            if(!show_unlock_pb){
                return
            }
            if(!activity.tokenValidNew()){
                return
            }
            // Same pattern as showLockPb, applied to the unlock show value.
            activity.dispatchUnlockEnd()
            ShareVMHelper.changeShowUnLockPbValue(activity, false)
        }
    }
}
