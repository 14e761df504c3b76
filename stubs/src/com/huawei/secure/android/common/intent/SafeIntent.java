// Stand-in for Huawei's SafeIntent (com.huawei.secure.android.common.intent): an Intent copy whose extras are
// checked once; hasIntentBomb tells whether reading them failed (a malformed or hostile Parcel).
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {
    private boolean intentBomb;

    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
        try {
            getStringExtra("ANYTHING");
        } catch (Throwable e) {
            intentBomb = true;
        }
    }

    public boolean hasIntentBomb() {
        return intentBomb;
    }
}
