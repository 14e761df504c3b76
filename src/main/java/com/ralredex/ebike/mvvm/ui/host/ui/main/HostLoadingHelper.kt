/*
 * Turns loading-related events into ShareEventHelper flag writes and activity calls, each guarded
 * by a null activity check. The first four methods call the activity only when their flag is true
 * and isAppReady() passes. The next four write flags whenever their flag is true, with no
 * readiness check. The rest require isAppReady() or isLoggedIn(). Several methods write the same
 * flags in opposite directions, so the last call decides their state.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import app.common.ShareEventHelper
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.ShowLoadPbWrap

/**
 * 加载状态事件处理辅助类
 */
object HostLoadingHelper {

    val actions = LoadingActions()

    class LoadingActions {
        fun showLoadingDialog(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide && act.isAppReady()) {
                    act.dismissLoading()
                }
            }
        }

        fun showErrorDialog(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide && act.isAppReady()) {
                    act.dispatchUnlockStart()
                }
            }
        }

        fun showEmptyView(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide && act.isAppReady()) {
                    act.dispatchUnlockBind()
                }
            }
        }

        fun showRetryView(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide && act.isAppReady()) {
                    act.dispatchUnlockCancel()
                }
            }
        }

        fun showProgressBar(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide) {
                    // Stores an empty ShowLoadPbWrap and sets HideFourth; showLoadingWithMessage
                    // undoes both, clearing HideFourth and storing a wrap built from the message.
                    ShareEventHelper.setShowLoadPb(act, ShowLoadPbWrap())
                    ShareEventHelper.setHideFourth(act, true)
                }
            }
        }

        fun showFullScreenLoading(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide) {
                    // Mirror of hideFullScreenLoading, which clears HideFifth and sets ShowAlt
                    // back to true.
                    ShareEventHelper.setShowAlt(act, false)
                    ShareEventHelper.setHideFifth(act, true)
                }
            }
        }

        fun showTransparentLoading(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide) {
                    // showTransparentLoading and showOverlayLoading both clear ShowTenth and
                    // differ only in raising HideNinth or HideEighth; showSimpleLoading clears
                    // both of those and sets ShowTenth again.
                    ShareEventHelper.setShowTenth(act, false)
                    ShareEventHelper.setHideNinth(act, true)
                }
            }
        }

        fun showOverlayLoading(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide) {
                    ShareEventHelper.setShowTenth(act, false)
                    ShareEventHelper.setHideEighth(act, true)
                }
            }
        }

        fun showLoadingWithMessage(activity: BaseActivity?, loadMsg: String?) {
            activity?.let { act ->
                if (act.isAppReady()) {
                    ShareEventHelper.setHideFourth(act, false)
                    // A null loadMsg becomes an empty string; the second argument is true here,
                    // while the resets elsewhere use the no-argument ShowLoadPbWrap().
                    ShareEventHelper.setShowLoadPb(act, ShowLoadPbWrap(loadMsg ?: "", true))
                }
            }
        }

        fun hideFullScreenLoading(activity: BaseActivity?, show: Boolean) {
            activity?.let { act ->
                if (show && act.isAppReady()) {
                    ShareEventHelper.setHideFifth(act, false)
                    ShareEventHelper.setShowAlt(act, true)
                }
            }
        }

        fun showSimpleLoading(activity: BaseActivity?, show: Boolean) {
            activity?.let { act ->
                if (show && act.isAppReady()) {
                    ShareEventHelper.setHideNinth(act, false)
                    ShareEventHelper.setHideEighth(act, false)
                    ShareEventHelper.setShowTenth(act, true)
                }
            }
        }

        fun handleLoadWrap(activity: BaseActivity?, wrap: ShowLoadPbWrap) {
            activity?.let { act ->
                if (wrap.needHandle && act.isLoggedIn()) {
                    // Shows the wrap's message (empty when null) and then stores an empty wrap in
                    // place of the handled one; nothing happens when needHandle is false or the
                    // user is not logged in.
                    act.showLoading(wrap.msg ?: "")
                    ShareEventHelper.setShowLoadPb(act, ShowLoadPbWrap())
                }
            }
        }

        fun onLoadingFinished(activity: BaseActivity?, show: Boolean) {
            activity?.let { act ->
                if (show && act.isLoggedIn()) {
                    // Runs the activity action first and then clears ShowAlt, the flag
                    // hideFullScreenLoading sets to true.
                    act.dispatchUnlockPbAction()
                    ShareEventHelper.setShowAlt(act, false)
                }
            }
        }

        fun onLoadingStarted(activity: BaseActivity?, show: Boolean) {
            activity?.let { act ->
                if (show && act.isLoggedIn()) {
                    // Same shape as onLoadingFinished, but clears ShowTenth, which
                    // showSimpleLoading sets.
                    act.dispatchUnlockEnd()
                    ShareEventHelper.setShowTenth(act, false)
                }
            }
        }
    }
}
