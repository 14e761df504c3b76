/*
 * Opens the trip detail screen for a tapped ride. The chosen AcRideBean is copied field by field
 * into an EndTripDetail, which travels as the "end_trip_detail" intent extra. The app strategy for
 * StaticCanstant.APP_TYPE decides whether the Gaode-based or the Google-based detail activity
 * receives it.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.ride

import android.content.Intent
import com.ralredex.ebike.appstrategy.AppStrategyFactory
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.mvp.historytripdetail.GaodeTripDetailActivity
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity
import com.ralredex.lib_base.bean.EndTripDetail
import java.util.ArrayList

class AcRideDataHelp {
    companion object{
        fun actionDetailActivity(activity: BaseActivity?,position: Int,tripInfoList:ArrayList<AcRideBean>){
            activity?:return
            // A null activity, an empty list or a position at or past the end returns without
            // opening anything.
            if (tripInfoList.isEmpty()||position>=tripInfoList.size) return

            // The strategy is looked up on every call, and its isChinaVersion flag alone picks the
            // target screen below.
            val mDeviceStrategy = AppStrategyFactory.newInstance().getAppStrategy(StaticCanstant.APP_TYPE)
            val isChinaVersion = mDeviceStrategy.isChinaVersion

            (tripInfoList[position]).apply {
                // putExtra accepts this object, so it is Parcelable or Serializable; any ride
                // field not copied here never reaches the detail screen.
                val endTripDetail = EndTripDetail()
                endTripDetail.id = id
                endTripDetail.tno = tno
                endTripDetail.hubLock = hubLock
                endTripDetail.startLocation = startLocation
                endTripDetail.endLocation = endLocation
                endTripDetail.distance = distance
                endTripDetail.startTime = startTime
                endTripDetail.endTime = endTime
                endTripDetail.discountAmount = discountAmount
                endTripDetail.punishAmount = punishAmount
                endTripDetail.discountType = discountType
                endTripDetail.deviceGroup = deviceGroup
                endTripDetail.chargeStrategy = chargeStrategy
                endTripDetail.price = price
                endTripDetail.amount = amount
                endTripDetail.payType = payType
                endTripDetail.carbonSaving = carbonSaving
                endTripDetail.burnCalories = burnCalories
                endTripDetail.finishType = finishType
                endTripDetail.deviceProp = deviceProp
                // Both branches put the same extra under the same key and differ only in the
                // activity class started.
                if (isChinaVersion) {
                    val intent = Intent(activity, GaodeTripDetailActivity::class.java)
                    intent.putExtra("end_trip_detail", endTripDetail)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, GoogleTripDetailActivity::class.java)
                    intent.putExtra("end_trip_detail", endTripDetail)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
