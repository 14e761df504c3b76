/*
 * Reports whether an incoming Intent should be treated as an intent bomb; a null intent, a
 * SafeIntent that flags one, or an intent whose extras cannot be read all count as one.
 */
package app.intent;

import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

import app.security2.SecurityLogger;

public class IntentUtils {
    public static boolean hasIntentBomb(Intent intent){
        boolean hasBomb = true;
        if (intent == null) {
            SecurityLogger.warn("IntentUtils", "intent is null");
        } else if (intent instanceof SafeIntent) {
            SecurityLogger.info("IntentUtils", "safe intent");
            hasBomb = ((SafeIntent) intent).hasIntentBomb();
        } else {
            try {
                // Reading any extra forces the extras to be unpacked, which is where a malformed
                // intent throws.
                intent.getStringExtra("ANYTHING");
                hasBomb = false;
            } catch (Throwable e) {
                // reading an extra fails on a malformed intent, which counts as a bomb
            }
        }
        if(hasBomb){
            SecurityLogger.warn("IntentUtils", "hasIntentBomb");
        }
        return hasBomb;
    }
}
