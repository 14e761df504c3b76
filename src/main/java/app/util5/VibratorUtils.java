/*
 * Vibrates the device for a given number of milliseconds, keeping the system Vibrator obtained
 * from the activity in a public static field.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    public static Vibrator vibrator;

    /**
     * 震动指定毫秒数
     */
    public static void vibrate2(Activity activity, long milliseconds){
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(milliseconds);
    }
}
