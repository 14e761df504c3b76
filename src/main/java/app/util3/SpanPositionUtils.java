/*
 * Checks whether a span starts or ends exactly at an index; non-Spanned text always gives false,
 * and an unattached span reports -1, so it matches only index -1.
 */
package app.util3;

import android.text.Spanned;

public abstract class SpanPositionUtils {
    public static boolean isSpanStartAt(int index, CharSequence text, Object span) {
        return text instanceof Spanned && ((Spanned) text).getSpanStart(span) == index;
    }

    public static boolean isSpanEndAt(int index, CharSequence text, Object span) {
        return text instanceof Spanned && ((Spanned) text).getSpanEnd(span) == index;
    }
}
