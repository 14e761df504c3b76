/*
 * Shows short toasts. The plain String overload uses the default position, while the resource-id
 * and UI-thread variants place the toast at the bottom, offset 150. noRepeatingShow keeps its last
 * toast in the shared static currentToast, so it can cancel that toast before showing the next.
 */
package com.ralredex.ebike.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static Toast  currentToast;

    public static void show(final Context mContext, final String str){
        Toast.makeText(mContext,str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int is passed to Toast.makeText as a string resource id, not as text to show.
     */
    public static void show(final Context mContext, final int  str){
        Toast toast = Toast.makeText(mContext,str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.show();
    }

    //不连续弹一样的toast
    public static void noRepeatingShow(final Context mContext, final String str){
        if (null == currentToast) {
            currentToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        } else {
            // Cancelling the previous toast first means rapid calls replace the one on screen
            // instead of queuing behind it.
            currentToast.cancel();
            currentToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        }

        currentToast.show();
    }
    public static void  showUIThread(final Activity activity, final String str){

        // Posting to the activity's UI thread lets background threads call this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast =  Toast.makeText(activity,str, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.show();
            }
        });
    }
}
