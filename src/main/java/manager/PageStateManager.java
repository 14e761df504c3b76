package manager;

import android.content.Context;

/**
 * Whether the home page's unlock panel has been shown. BottomFrameLayout sets it each time it
 * builds that panel.
 */
public final class PageStateManager {

    public static final PageStateManager INSTANCE = new PageStateManager();

    private boolean unlockPageShown;

    private PageStateManager() {
    }

    public void setUnlockPageShown(Context context, boolean shown) {
        unlockPageShown = shown;
    }
}
