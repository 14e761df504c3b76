/*
 * Starts and stops device vibration through the Vibrator system service. The Vibrate calls store
 * the service in the static field, so stop() can cancel it without an Activity. virateCancle looks
 * the service up again instead.
 */
package com.ralredex.ebike.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrationHelp{


	/**
	 * Set by the Vibrate calls; stop() cancels it, and does nothing before any vibration.
	 */
	public static Vibrator vibrator;

	public  static void Vibrate(Activity activity, long milliseconds) {
		vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	public  static void Vibrate(Activity activity, long[] pattern,boolean isRepeat) {
		vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		// A repeat index of 1 loops the pattern from its second element until cancelled, while -1
		// plays it once.
		vibrator.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static void stop(){
		if (vibrator != null) vibrator.cancel();
	}

	public static void  virateCancle(Activity activity){
		Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.cancel();
	}
}
