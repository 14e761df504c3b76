/*
 * Static hooks that take riding, parking, free-ride and trip-end context for a watch; every method
 * body is empty, so each call returns at once without effect.
 */
package com.ralredex.ebike.watch;

import android.app.Activity;

import com.ralredex.ebike.fragment.ContentFragment;
import com.ralredex.lib_base.bean.EndTripDetail;

public class WatchHelp {

    public static void ridingSendMsgToWatch(ContentFragment fragment) {
    }


    public static void freeRideSendMsgToWatch(Activity mActivity) {
    }

    public static void parkingSendMsgToWatch(Activity mActivity) {
    }

    public static void resetAtom() {
    }


    public static void tripEndSendMsgToWatch(EndTripDetail tripDetail, Activity mActivity){
    }

}
