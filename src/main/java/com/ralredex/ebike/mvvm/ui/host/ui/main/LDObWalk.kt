/*
 * Drives the walk (推步) trip lifecycle on the host screen through static helpers that observers
 * call with the activity, shared view model, handler and control objects. State lives in the
 * persisted LastWalkDetailCache, the shareVM walkDetail value and Boolean flags set through
 * ShareVMHelper. Flags work in pairs: one method sets a flag true, and the method receiving it
 * returns early while it is false and sets it back to false after acting. Every method except
 * startOrStopStepCount does nothing for a null activity or a failed tokenValidNew().
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Bundle
import android.os.Handler

import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.event.CommonEventHelp
import com.ralredex.ebike.keeplive.KeepLiveManager
import com.ralredex.ebike.manager.AppLifeManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.TripManager
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkTripDetailActivity
import com.ralredex.ebike.mvvm.ui.walk.main.LastWalkDetailCache
import com.ralredex.ebike.mvvm.ui.walk.main.LocationColControl
import com.ralredex.ebike.mvvm.ui.walk.main.StepCountNewControl
import com.ralredex.ebike.utils.PermissionsRequestUtil
import com.ralredex.ebike.utils.cache.DataCacheManager

class LDObWalk {
    companion object {
        //开始行程
        fun startWalkCheckStatus(
            activity: BaseActivity?,
            shareVM: HostShareVM?,
        ) {
            // Restores walkDetail from the cache, then branches on the cached walking state: an
            // ongoing walk starts the keep-alive and raises the go-check flag, otherwise the
            // clear-location flag is raised.
            activity?.apply {
                if (!tokenValidNew()) return
                shareVM?.walkDetail?.value =
                    LastWalkDetailCache.getInstance().getWalkDetailInfo(this)
                // The keep-alive is skipped while TripManager reports a ride; walkStatusChange
                // applies the same check before clearing it.
                if (LastWalkDetailCache.getInstance().isOnWaking(this)) {
                    //开始轮询 【行程状态接口】
                    if(!TripManager.isRiding()){
                        KeepLiveManager.getInstance()
                            .keepLive2(this, getString(R.string.common_text_ongoing))
                    }
                    ShareVMHelper.changeGoCheckWalkStatusValue(this, true)
                } else {
                    ShareVMHelper.changeClearWalkLocationValue(this, true)
                }
            }
        }

        //未完成的推步详情
        fun unFinishWalkDetail(
            activity: BaseActivity?,
            shareVM: HostShareVM?,
            bean: WalkDetailBean,
            mStepCountControl: StepCountNewControl? = null
        ) {
            activity?.apply {
                if (!tokenValidNew()) return
                // The bean is persisted before isOnWaking is read, so the branch below and
                // startOrStopStepCount see this bean rather than an older cached one.
                shareVM?.walkDetail?.value = bean
                LastWalkDetailCache.getInstance().putLastWalkDetail(bean, activity)
                if (LastWalkDetailCache.getInstance().isOnWaking(this)) {
                    //开始轮询 【行程状态接口】
                    if(!TripManager.isRiding()){
                        KeepLiveManager.getInstance()
                            .keepLive2(this, getString(R.string.common_text_ongoing))
                    }
                    ShareVMHelper.changeGoCheckWalkStatusValue(this, true)
                } else {
                    ShareVMHelper.changeClearWalkLocationValue(this, true)
                }
                startOrStopStepCount(activity, mStepCountControl)
            }
        }

        //行程状态变化
        fun walkStatusChange(
            activity: BaseActivity?,
            shareVM: HostShareVM?,
            handler: Handler?,
            mLocationColControl: LocationColControl?,
            bean: WalkStatusBean,
            mWalkStatusVM: WalkStatusVM?
        ) {
            activity?.apply {
                if (!tokenValidNew()) return
                //先移除行程状态更新
                HostHandlerHelp.removeCheckWalkStatus(handler)
                // Cancels the pending status check first; this method schedules no new one itself.
                val walkTripStatus = bean.status
                // Status 5 and 10 both stop location collection and release the keep-alive when no
                // ride is active; only 10, marked as the end, also requests the finished walk's
                // detail with the trip id still cached. Any other status only stops collection.
                when (walkTripStatus) {
                    5 -> {
                        if(!TripManager.isRiding()){
                            KeepLiveManager.getInstance().clearResource(activity)
                        }
                        mLocationColControl?.stopCollect()
                    }

                    //结束
                    10 -> {
                        if(!TripManager.isRiding()){
                            KeepLiveManager.getInstance().clearResource(activity)
                        }
                        mLocationColControl?.stopCollect()
                        //获取推步结束详情
                        HostNetHelp.requestWalkDetail(
                            activity,
                            LastWalkDetailCache.getInstance().onWalkTripId(activity),
                            mWalkStatusVM
                        )
                    }

                    else -> {
                        mLocationColControl?.stopCollect()
                    }
                }
                // Writes the status into the current walkDetail object and assigns it back; a null
                // walkDetail stays null.
                shareVM?.walkDetail?.value = shareVM?.walkDetail?.value?.apply {
                    status = walkTripStatus
                }
            }
        }

        //开始或结束推步统计
        fun startOrStopStepCount(activity: BaseActivity, mStepCountControl: StepCountNewControl?) {
            // The counter is initialised with the cached trip id on every call, then started only
            // while walking with sensor permission granted; without permission nothing starts and
            // nothing is stopped.
            val tripId = LastWalkDetailCache.getInstance().onWalkTripId(activity)
            mStepCountControl?.initData(activity, tripId)
            if (LastWalkDetailCache.getInstance().isOnWaking(activity)) {
                //开始推步
                if (PermissionsRequestUtil.sensorPermissionsGrant(activity)) {
                    mStepCountControl?.startWalkStepCount()
                }
            } else {
                //结束推步
                mStepCountControl?.stopWalkStepCount()
            }
        }

        //无推步订单
        fun noWalkOrder(
            activity: BaseActivity?,
            shareVM: HostShareVM?,
            noChange: Boolean,
            mStepCountControl: StepCountNewControl? = null
        ) {
            activity?.apply {
                // Runs only for a true noChange: clears walkDetail, the cached route and the map
                // route through the clear flag, then writes status 10, the value walkStatusChange
                // handles as the end, into the cache.
                if (!noChange) return
                if (!tokenValidNew()) return
                shareVM?.walkDetail?.value = null
                DataCacheManager.getInstance()
                    .putLastWalkLocation(this, "")//清除推步的路线展示
                ShareVMHelper.changeClearWalkLocationValue(this, true)//触发清除地图路线
                LastWalkDetailCache.getInstance().changeWalkStatus(10, this)
                mStepCountControl?.stopWalkStepCount()
            }
        }

        //轮询行程状态不变
        fun walkStatusNoChnage(
            activity: BaseActivity?,
            handler: Handler?,
            mWalkStatusVM: WalkStatusVM?,
            mLocationColControl: LocationColControl?,
            noChange: Boolean
        ) {
            activity?.apply {
                // Drops the pending check and sends the next status request; unlike
                // goCheckWalkStatus there is no flag to reset.
                if (!noChange) return
                if (!tokenValidNew()) return
                HostHandlerHelp.removeCheckWalkStatus(handler)
                HostNetHelp.sendWalkStatus(activity, mLocationColControl, mWalkStatusVM)
            }
        }

        //前往查看行程状态
        fun goCheckWalkStatus(
            activity: BaseActivity?,
            handler: Handler?,
            mWalkStatusVM: WalkStatusVM?,
            mLocationColControl: LocationColControl?,
            goCheck: Boolean
        ) {
            activity?.apply {
                if (!goCheck) return
                if (!tokenValidNew()) return
                // The go-check flag is reset only after the request has been sent.
                HostHandlerHelp.removeCheckWalkStatus(handler)
                HostNetHelp.sendWalkStatus(activity, mLocationColControl, mWalkStatusVM)
                ShareVMHelper.changeGoCheckWalkStatusValue(this, false)
            }
        }

        //推步清除位置信息
        fun clearWalkLocation(
            activity: BaseActivity?,
            mLocationColControl: LocationColControl?,
            clear: Boolean
        ) {
            activity?.apply {
                if (!clear) return
                if (!tokenValidNew()) return
                // Only stops collection and resets the flag; the cached route string is cleared by
                // noWalkOrder and walkFinish instead.
                mLocationColControl?.stopCollect()
                ShareVMHelper.changeClearWalkLocationValue(this, false)
            }
        }

        //推步结束
        fun walkFinish(
            activity: BaseActivity?,
            shareVM: HostShareVM?,
            mLocationColControl: LocationColControl?,
            mStepCountControl: StepCountNewControl? = null
        ) {
            activity?.apply {
                if (!tokenValidNew()) return
                //先清除推步展示
                DataCacheManager.getInstance()
                    .putLastWalkLocation(this, "")//清除推步的路线展示
                mLocationColControl?.stopCollect()
                shareVM?.walkDetail?.value = null
                mStepCountControl?.stopWalkStepCount()
            }
        }

        //推步结束通知
        fun handleWalkFinishNotify(activity: BaseActivity?, finish: Boolean) {
            activity?.apply {
                if (!finish) return
                if (!tokenValidNew()) return
                //在首页或推步首页时处理详情，其他页面关闭
                if ("HostActivity" == activity.getSubclassName() || "WalkHomeActivity" == activity.getSubclassName()) {
                    ShareVMHelper.changeWalkFinishNotifyValue(this, false)
                    ShareVMHelper.changeHandlerWalkFinishDetailValue(this, true)
                } else {
                    finish()
                }
            }
        }

        //处理行程详情
        fun handlerWalkFinishDetailBean(activity: BaseActivity?, bean: WalkDetailBean) {
            activity?.apply {
                if (!tokenValidNew()) return
                // The detail is cached before the finish-notify flag is raised, so whoever handles
                // the flag can read it.
                LastWalkDetailCache.getInstance().putLastWalkDetail(bean, this)
                ShareVMHelper.changeWalkFinishNotifyValue(this, true)
            }
        }

        //前往推步结束详情页
        fun goToWalkFinishPage(activity: BaseActivity?, handle: Boolean) {
            activity?.apply {
                if (!handle) return
                if (!tokenValidNew()) return
                // The event is sent and the flag reset before the guards below, so both happen
                // even when the detail page is already on top or no detail is cached.
                CommonEventHelp.walkFinish()
                ShareVMHelper.changeHandlerWalkFinishDetailValue(this, false)
                if (AppLifeManager.getInstance().alreadyTopActivity("WalkTripDetailActivity")) return
                val detailBean =
                    LastWalkDetailCache.getInstance().getWalkDetailInfo(this) ?: return
                val json = Gson().toJson(detailBean) ?: ""
                val bundle = Bundle()
                bundle.putBoolean("from_walk_trip", true)
                bundle.putString("walk_detail_json", json)
                goToActivity(WalkTripDetailActivity::class.java, bundle)
            }
        }

        //马上重新开始
        fun restartWalk(
            activity: BaseActivity?,
            handler: Handler?,
            mWalkStatusVM: WalkStatusVM?,
            mLocationColControl: LocationColControl?
        ) {
            activity?.apply {
                // Restarts polling at once: drops any pending check, restarts the keep-alive
                // unless a ride is active and sends a status request without waiting for a flag.
                if (!tokenValidNew()) return
                //先移除行程状态更新
                HostHandlerHelp.removeCheckWalkStatus(handler)
                if(!TripManager.isRiding()){
                    //开启常驻
                    KeepLiveManager.getInstance()
                        .keepLive2(activity, getString(R.string.common_text_ongoing))
                }
                //开始轮询行程状态
                HostNetHelp.sendWalkStatus(activity, mLocationColControl, mWalkStatusVM)
            }
        }
    }
}
