/*
 * Picks PendingIntent flags for the running API level; every result includes FLAG_UPDATE_CURRENT.
 */
package app.util5;

import android.app.PendingIntent;
import android.os.Build;

/**
 * 获取 PendingIntent 的通用 flag
 */
public class PendingIntentFlags {
    public static int getPendingIntentFlags(boolean pending){
        int flag;
        // From API 31 a mutability flag must be given; pending true selects mutable, and false
        // selects immutable.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.S) {
            if(pending){
                flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            }else {
                flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            }
        }else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return flag;
    }
}
