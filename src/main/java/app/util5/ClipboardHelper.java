package app.util5;

import android.os.Build;

/**
 * Tells whether the system reads the clip description's sensitive-content extra: from API 33 as
 * ClipDescription.EXTRA_IS_SENSITIVE, and before that under the same key string from API 24.
 */
public final class ClipboardHelper {

    public static final Sensitivity sensitivity = new Sensitivity();

    private ClipboardHelper() {
    }

    public static final class Sensitivity {

        public boolean isSensitiveSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }

        public boolean isSensitiveSupportedCompat() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }
    }
}
