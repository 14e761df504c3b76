/*
 * Attaches the activity's observers to RideOrderVM results and detaches them again. observeForever
 * keeps an observer registered whatever the lifecycle state. Each bindObservers call therefore
 * needs a matching unbindObservers with the same activity and view model, or the observers stay
 * attached after the activity is gone.
 */
package com.ralredex.ebike.mvvm.ui.main

import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.RideOrderVM

class RideOrderObserverBinder {

    companion object {

        /**
         * A null activity or view model makes this a no-op. Each result is paired with one
         * activity observer, and unbindObservers must list the same pairs, so a result added here
         * needs its removal added there.
         */
        fun bindObservers(activity:MainActivity?, mRideOrderVM: RideOrderVM?) {
            activity?. let { act ->
                mRideOrderVM?.timeoutFlag?.observeForever (act.rideStateObserver);
                mRideOrderVM?.tokenEmptyResult?.observeForever (act.tripStateObserver);
                mRideOrderVM?.messageResult?.observeForever (act.messageObserver);
                mRideOrderVM?.code2006Result?.observeForever (act.noTripObserver);
                mRideOrderVM?.activeTripIdResult?.observeForever (act.durationObserver);
                mRideOrderVM?.tripInfoResult?.observeForever (act.startTripObserver);
                mRideOrderVM?.netInvalidResult?.observeForever (act.timerObserver);
                mRideOrderVM?.tripDetailResult?.observeForever (act.tripInfoObserver);
            }
        }
        /**
         * Removal matches by observer instance, so the activity must expose the same observer
         * objects it exposed when binding.
         */
        fun unbindObservers(activity:MainActivity?, mRideOrderVM: RideOrderVM?) {
            activity?. let { act ->
                mRideOrderVM?.timeoutFlag?.removeObserver(act.rideStateObserver);
                mRideOrderVM?.tokenEmptyResult?.removeObserver(act.tripStateObserver);
                mRideOrderVM?.messageResult?.removeObserver(act.messageObserver);
                mRideOrderVM?.code2006Result?.removeObserver(act.noTripObserver);
                mRideOrderVM?.activeTripIdResult?.removeObserver(act.durationObserver);
                mRideOrderVM?.tripInfoResult?.removeObserver(act.startTripObserver);
                mRideOrderVM?.netInvalidResult?.removeObserver(act.timerObserver);
                mRideOrderVM?.tripDetailResult?.removeObserver(act.tripInfoObserver);
            }
        }
    }

}
