/*
 * Swaps the top byte of an ARGB int for the given alpha and keeps the RGB bits; for example
 * 0x80FF0000 with alpha 255 gives 0xFFFF0000.
 */
package app.util3;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

public abstract class ColorUtils {
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        return (color & 0xffffff) | (alpha << 24);
    }
}
