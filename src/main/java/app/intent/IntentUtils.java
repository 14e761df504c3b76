package app.intent;

import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

import applog.LogHelper;

public class IntentUtils {
    public static boolean hasIntentBomb(Intent intent){
        boolean hasBomb = true;
        if (intent == null) {
            LogHelper.warn("IntentUtils", "intent is null");
        } else if (intent instanceof SafeIntent) {
            LogHelper.info("IntentUtils", "safe intent");
            hasBomb = ((SafeIntent) intent).hasIntentBomb();
        } else {
            try {
                intent.getStringExtra("ANYTHING");
                hasBomb = false;
            } catch (Throwable e) {
                // reading an extra fails on a malformed intent, which counts as a bomb
            }
        }
        if(hasBomb){
            LogHelper.warn("IntentUtils", "hasIntentBomb");
        }
        return hasBomb;
    }
}
