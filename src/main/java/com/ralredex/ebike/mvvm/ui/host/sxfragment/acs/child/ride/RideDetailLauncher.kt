/*
 * Opens GoogleTripDetailActivity for the ride at a list position, passing its locations and id in
 * a nested bundle.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.ride

import android.content.Intent
import android.os.Bundle
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity

class RideDetailLauncher {
    companion object {
        fun openTripDetail(activity: BaseActivity?, position: Int, tripInfoList: ArrayList<AcRideBean>) {
            // Does nothing for a null activity, an empty list, or a position at or past the end.
            if (activity == null || tripInfoList.isEmpty() || position >= tripInfoList.size) {
                return
            }
            val tripInfo = tripInfoList[position]
            val intent = Intent(activity, GoogleTripDetailActivity::class.java)
            val tripBundle = Bundle().apply {
                putBoolean("from_to_trip", false)
                putString("detail_trip_start_location", tripInfo.startLocation)
                putString("detail_trip_end_location", tripInfo.endLocation)
                putLong("detail_trip_id", tripInfo.id)
            }
            // The fields sit inside the Bundle under "action_bundle_data", not directly on the
            // intent; from_to_trip is always false.
            intent.putExtra("action_bundle_data", tripBundle)
            activity.startActivity(intent)
        }
    }
}
