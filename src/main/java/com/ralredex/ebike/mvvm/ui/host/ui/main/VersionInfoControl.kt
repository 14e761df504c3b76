/*
 * Decides whether and how to show an app-update prompt from a VersionUpdateInfo, then reports the
 * outcome through the stored HomeMainCallback. showUpdate sends forced updates to a non-cancelable
 * VersionUpdateDialog2. Otherwise it dispatches on displayMode: 1 prompts once per latest version,
 * 2 prompts at most once a day per version, and any other value prompts every time. The once-only
 * and daily paths persist the prompted version name and the prompt time in PrefsStore, so these
 * decisions carry across calls. When a prompt is skipped, onHomeRefresh is called directly; when
 * one is shown, the dialog listeners call onHomeDataReady or onHomeRefresh.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.bean.data.VersionUpdateInfo

import app.dialog.VersionUpdateDialog
import app.dialog.VersionUpdateDialog2

import app.storage2.PrefsStore

import app.util5.DateUtils

class VersionInfoControl: DefaultLifecycleObserver {
    private var updateDialog: VersionUpdateDialog?=null
    private var forceUpdateDialog: VersionUpdateDialog2 ?= null
    /**
     * Set only by showUpdate, but read by the other public show methods. Calling them directly
     * leaves whatever value was stored before, or null, in which case the result callbacks are
     * skipped.
     */
    private var callback: HomeMainCallback?=null
    fun showUpdate(
        mActivity: HostActivity?, versionUpdateInfo: VersionUpdateInfo, callback: HomeMainCallback?
    ) {
        // With a null activity nothing is shown and the callback is neither stored nor invoked, so
        // the caller gets neither onHomeDataReady nor onHomeRefresh.
        if (mActivity != null) {
            this.callback= callback
            //优先检测是否强制更新。强制更新弹窗优先。
            if (versionUpdateInfo.forceUpdate) {
                showForceUpdate(mActivity, versionUpdateInfo)
                // Returning here skips displayMode entirely, so a forced update never records a
                // prompted version or a prompt time.
                return
            }
            //根据版本信息更新方式进行版本检测
            showByDisplayMode(
                mActivity, versionUpdateInfo
            )
        }
    }


    /**
     * 根据版本信息修改方式进行app更新检测
     *
     * @param versionUpdateInfo
     */
    fun  showByDisplayMode( mActivity:HostActivity,versionUpdateInfo: VersionUpdateInfo) {
        // For example, displayMode 0 or 3 falls to the else branch and prompts on every call.
        when (versionUpdateInfo.displayMode){
            //1：只提示一次
            1->
                showIfNewVersion(mActivity,versionUpdateInfo)
            //2：按周期提示
            2->
                showByTimestamp(mActivity, versionUpdateInfo)
            //其他：每次都提示
            else->
                showDefault(mActivity,versionUpdateInfo)
        }
    }


    /**
     * 显示默认，每次都弹窗检测。
     *
     * @param versionInfo
     */
    fun showDefault(
        mActivity: HostActivity,
        versionInfo: VersionUpdateInfo
    ) {
        showUpdateDialog(
            mActivity, versionInfo
        )
    }

    /**
     * 显示强制更新app
     *
     * @param activity
     * @param updateInfo
     */
    fun showForceUpdate(activity: HostActivity, updateInfo: VersionUpdateInfo) {
        forceUpdateDialog = VersionUpdateDialog2().show(
            activity, updateInfo
        ){
            // The forced path reports only onHomeDataReady; nothing here calls onHomeRefresh for a
            // forced update.
            callback?.onHomeDataReady()
        }.setCancelable(false)
    }


    /**
     * 只显示一次，第一次弹窗提示后，后续便不再弹出，除非app版本信息有更新
     *
     * @param mActivity
     * @param versionUpdateInfo
     */
    fun showIfNewVersion(mActivity: HostActivity, versionUpdateInfo: VersionUpdateInfo){
        val promptUpdateVersion: String? = PrefsStore.getInstance().getPromptUpdateVersion(mActivity)
        // A null latestVersion is stored as an empty string. Because an empty stored value fails
        // the isEmpty guard below, such info prompts again on every call.
        val latestVersion = versionUpdateInfo.latestVersion ?: ""

        //上次弹窗版本的名称与保存的最新的版本名称一样，说明已经弹窗提示过了。这里不显示
        if (!TextUtils.isEmpty(promptUpdateVersion) && promptUpdateVersion == latestVersion) {
            // A skipped prompt still reports onHomeRefresh, the same result the dialog's cancel
            // produces.
            callback?.onHomeRefresh()
            return
        }


        //到这里说明这版本版本信息是第一次出现。弹窗提示更新
        showUpdateDialog(
            mActivity, versionUpdateInfo
        )

        //代码运行到这里说明弹窗了。这里缓存为最新版本名称，避免下次继续弹出更新提示窗
        PrefsStore.getInstance().setPromptUpdateVersion(mActivity, latestVersion)
    }

    /**
     * 显示版本信息更新弹窗
     *
     * @param mActivity
     * @param versionUpdateInfo
     */
    fun showUpdateDialog(
        mActivity: HostActivity,
        versionUpdateInfo: VersionUpdateInfo
    ) {
        // Each call creates a new dialog and overwrites the field, so onDestroy reaches only the
        // most recent one. onUpdate maps to onHomeDataReady and cancel maps to onHomeRefresh.
        updateDialog = VersionUpdateDialog()
            .create(mActivity, versionUpdateInfo,object : VersionUpdateDialog.UpdateListener{
                override fun onUpdate() {
                    callback?.onHomeDataReady()
                }
                override fun cancel() {
                    callback?.onHomeRefresh()
                }
            })
            .setCancelable(false)
    }

    /**
     * 显示版本信息更新。按照循环周期弹窗提示
     *
     * @param mActivity
     * @param versionUpdateInfo
     */
    fun showByTimestamp(mActivity: HostActivity, versionUpdateInfo: VersionUpdateInfo) {
        //如果最新版本与提示框中保存的版本名不一致，则弹窗提示更新.
        //如果最新版本与提示框中保存的版本名一致，则检测时间是否在这天中已被显示过，如果未显示，则显示弹窗,
        //并且保存本次弹窗的时间。供后续检测。如果版本信息已经提示过，则不再弹出提示

        //获取上次弹窗提示更新的版本名称
        val promptUpdateVersion: String? = PrefsStore.getInstance().getPromptUpdateVersion(mActivity)
        // Example: with "2.1" stored, "2.1" as latest and a prompt time from earlier today, the
        // prompt is skipped and the home screen refreshes. If the stored time is from yesterday,
        // the dialog shows and the time is overwritten. If latest is "2.2", the dialog shows and
        // both "2.2" and the current time are stored.
        val latestVersion = versionUpdateInfo.latestVersion ?: ""
        //弹窗提示的版本名称与最新的版本名称一致，则检测这天是否弹窗提示过了，是则不再弹窗。否则弹窗
        if (!TextUtils.isEmpty(promptUpdateVersion) && promptUpdateVersion == latestVersion) {
            val lastTimestamp: Long =
                PrefsStore.getInstance().getAppUpdateTipLastTime(mActivity)

            //上次已经提示过了。这里不显示
            if (lastTimestamp>0 && DateUtils.isSameDay(lastTimestamp)) {
                callback?.onHomeRefresh()
                return
            }
            //到这里说明这天未弹窗提示，或者是上次提示日期已过。再次弹窗提示更新
            showUpdateDialog(
                mActivity, versionUpdateInfo
            )
            // The time is saved after the dialog is built, so later calls on the same day take the
            // early return above.
            PrefsStore.getInstance()
                .setAppUpdateTipLastTime(mActivity, System.currentTimeMillis())
        } else {
            // Reached when the stored version is empty or differs. Both version and time are
            // saved, so the next call enters the same-day branch.
            showUpdateDialog(
                mActivity, versionUpdateInfo
            )
            //代码运行到这里说明弹窗了。这里缓存为最新版本名称，避免下次继续弹出更新提示窗
            PrefsStore.getInstance().setPromptUpdateVersion(mActivity, latestVersion)

            //缓存弹窗时间，用于检测下次弹窗
            PrefsStore.getInstance()
                .setAppUpdateTipLastTime(mActivity, System.currentTimeMillis())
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
        forceUpdateDialog?.dismissDialog()
        forceUpdateDialog = null
        updateDialog?.dismiss()
        updateDialog = null
        // The dialog listeners read this field when they fire, so clearing it stops any dialog
        // that is still alive from calling back into the host.
        callback = null
    }
}
