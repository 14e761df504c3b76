package app.display;

import android.content.res.Resources;

/** dp to pixels on the device's display, for views built before any context is at hand. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
