/*
 * Keeps one shared tracker whose logEvent, track and trackEvent all hand the same context, action
 * and bundle to AnalyticsManager's shared instance, so a caller may use any of the three names.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Screen events under the names the screens call; AnalyticsManager sends them.
 */
public class EventTracker {

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String action, Bundle bundle) {
        AnalyticsManager.getInstance().logEvent(context, action, bundle);
    }

    public void track(Context context, String action, Bundle bundle) {
        AnalyticsManager.getInstance().logEvent(context, action, bundle);
    }

    public void trackEvent(Context context, String action, Bundle bundle) {
        AnalyticsManager.getInstance().logEvent(context, action, bundle);
    }
}
