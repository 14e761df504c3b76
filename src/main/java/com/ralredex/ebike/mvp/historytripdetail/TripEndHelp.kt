package com.ralredex.ebike.mvp.historytripdetail

import android.os.Bundle
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.ebike.bean.data.parms.TripScoreAddParam
import com.ralredex.ebike.bean.data.parms.TripScoreCheckParam
import com.ralredex.ebike.databinding.ActivityGoogleTripDetailBinding
import com.ralredex.ebike.mvvm.ui.goldparking.currentevent.GoldCurrentEventActivity
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.trip.detail.TripDetailVM
import com.ralredex.ebike.mvvm.ui.trip.history.RideBillActivity
import com.ralredex.ebike.utils.CommonUtil

class TripEndHelp {


    companion object {

        /**
         * Static helpers for a trip detail screen: they build TripScoreCheckParam, FeedbackParams
         * and TripScoreAddParam requests for TripDetailVM, open other activities, and update the
         * rating bar in the view binding. Each request is stamped with the activity's user token
         * and current network availability before it reaches the view model. A null activity turns
         * every helper into a no-op. A null view model still lets the parameters be built, but
         * nothing is sent.
         */
        @JvmStatic
        fun checkSocre(activity: BaseActivity?, mViewModel: TripDetailVM?, tripId: Long){
            activity?.let {
                if (tripId <= 0){
                    return
                }

                val checkParam = TripScoreCheckParam()
                checkParam.tripId = tripId
                checkParam.loginToken = it.getUserToken()
                checkParam.netValid = CommonUtil.isNetworkAvailable(it)
                mViewModel?.checkScore(checkParam)
            }
        }

        @JvmStatic
        fun goFeedback(activity: BaseActivity?, mViewModel: TripDetailVM?, params: FeedbackParams){
            activity?.let {
                params.loginToken = it.getUserToken()
                params.netValid = CommonUtil.isNetworkAvailable(it)
                mViewModel?.submitFeedback(params)
            }
        }

        @JvmStatic
        fun goScoring(activity: BaseActivity?, mViewModel: TripDetailVM?, tripId: Long, stars: Int, jumpTo: Int){
            activity?.let {
                if (tripId > 0 && stars > 0){
                    val scoreAddParam = TripScoreAddParam()
                    scoreAddParam.tripId = tripId
                    scoreAddParam.jumpStore = jumpTo
                    scoreAddParam.score = stars
                    scoreAddParam.loginToken = it.getUserToken()
                    scoreAddParam.netValid = CommonUtil.isNetworkAvailable(it)
                    mViewModel?.addScore(scoreAddParam)
                }
            }
        }

        @JvmStatic
        fun onClickGoldChance(activity: BaseActivity?) {
            // Opens the activity with no extras.
            activity?.goToActivity(GoldCurrentEventActivity::class.java, null)
        }

        @JvmStatic
        fun onClickInviteFriend(activity: BaseActivity?){
            activity?.goToActivity(InviteMyFriendsActivity::class.java, null)
        }

        @JvmStatic
        fun onClickTripDetail(activity: BaseActivity?, tripId: Long){
            activity?.let {
                val bundle = Bundle()
                bundle.putLong("history_trip_id", tripId)
                activity.goToActivity(RideBillActivity::class.java, bundle)
            }
        }

        @JvmStatic
        fun ratingBarIndicator(activity: BaseActivity?, indicator: Boolean, vb: ActivityGoogleTripDetailBinding?){
            activity?.let {
                vb?.ratingBarCs?.setIndicator(indicator)
            }
        }

        @JvmStatic
        fun ratingBarStars(activity: BaseActivity?, bean: TripScoreBean?, vb: ActivityGoogleTripDetailBinding?){
            activity?.let {
                vb?.ratingBarCs?.updateStars(bean?.score?:0)
                ratingBarIndicator(it.mActivity, true, vb)
            }
        }
    }

}
