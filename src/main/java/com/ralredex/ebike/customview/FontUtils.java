/*
 * Loads font files from the app's assets and keeps one Typeface per asset path in a shared static
 * map. Every family getter passes a fixed path to loadFontFromAssets, which creates the typeface
 * on the first request and returns the cached instance afterwards. changeFont then applies a
 * typeface to a single text view.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
    /**
     * Keyed by the exact path string, so two spellings of one file would be loaded and cached
     * separately; this class never removes entries.
     */
    public static final Map<String, Typeface> fontCache = new HashMap<>();

    /**
     * @param fontPath assets目录下的路径
     */
    public static Typeface loadFontFromAssets(String fontPath, Context context) {
        // The context's assets are read only on a cache miss, so a null context still returns a
        // typeface for a path already cached.
        try {
            // Locking the map makes the contains check and the put one step, so two threads asking
            // for the same path at once create the typeface only once.
            synchronized (fontCache) {
                if (!fontCache.containsKey(fontPath)) {
                    // A missing asset or a null context throws here; the catch returns null and
                    // nothing is cached, so the next call for the path tries again.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                    fontCache.put(fontPath, typeface);
                }
                // Later callers for this path receive this same Typeface instance rather than a
                // new one.
                return fontCache.get(fontPath);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void changeFont(View v, Typeface typeface) {
        // EditText is itself a TextView, so this first check handles it; only the given view
        // changes, a container's children are not visited, and other view types are left as they
        // are.
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            text.setTypeface(typeface);
        } else if (v instanceof EditText) {
            EditText text = (EditText) v;
            text.setTypeface(typeface);
        }
    }

    // ================== MONTSERRAT ==================
    public static Typeface getMontBlack(Context context) {
        // Like every getter here, this returns null when its file cannot be loaded; Montserrat
        // Black is the only .otf file in this family.
        return loadFontFromAssets("fonts/Montserrat-Black.otf", context);
    }
    public static Typeface getMontBold(Context context) {
        return loadFontFromAssets("fonts/Montserrat-Bold.ttf", context);
    }

    public static Typeface getMontExtraBold(Context context) {
        return loadFontFromAssets("fonts/Montserrat-ExtraBold.ttf", context);
    }

    public static Typeface getMontExtraBoldItalic(Context context) {
        return loadFontFromAssets("fonts/Montserrat-ExtraBoldItalic.ttf", context);
    }

    public static Typeface getMontExtraLight(Context context) {
        return loadFontFromAssets("fonts/Montserrat-ExtraLight.ttf", context);
    }

    public static Typeface getMontItalic(Context context) {
        return loadFontFromAssets("fonts/Montserrat-Italic.ttf", context);
    }

    public static Typeface getMontLight(Context context) {
        return loadFontFromAssets("fonts/Montserrat-Light.ttf", context);
    }

    public static Typeface getMontMedium(Context context) {
        return loadFontFromAssets("fonts/Montserrat-Medium.ttf", context);
    }

    public static Typeface getMontRegular(Context context) {
        return loadFontFromAssets("fonts/Montserrat-Regular.ttf", context);
    }

    public static Typeface getMontSemiBold(Context context) {
        return loadFontFromAssets("fonts/Montserrat-SemiBold.ttf", context);
    }

    public static Typeface getMontThin(Context context) {
        return loadFontFromAssets("fonts/Montserrat-Thin.ttf", context);
    }

    // ================== LEAGUE SPARTAN ==================
    public static Typeface getLSBlack(Context context) {
        // League Spartan files are all .ttf, and each weight is cached under its own path on first
        // use.
        return loadFontFromAssets("fonts/LeagueSpartan-Black.ttf", context);
    }

    public static Typeface getLSBold(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-Bold.ttf", context);
    }

    public static Typeface getLSExtraBold(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-ExtraBold.ttf", context);
    }

    public static Typeface getLSExtraLight(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-ExtraLight.ttf", context);
    }

    public static Typeface getLSLight(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-Light.ttf", context);
    }

    public static Typeface getLSMedium(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-Medium.ttf", context);
    }

    public static Typeface getLSRegular(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-Regular.ttf", context);
    }

    public static Typeface getLSSemiBold(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-SemiBold.ttf", context);
    }

    public static Typeface getLSThin(Context context) {
        return loadFontFromAssets("fonts/LeagueSpartan-Thin.ttf", context);
    }

    // ================== SF PRO ==================
    public static Typeface getSFBlack(Context context) {
        // SF Pro files are all .otf and are cached per weight and style like the other families.
        return loadFontFromAssets("fonts/SF-Pro-Text-Black.otf", context);
    }

    public static Typeface getSFBold(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-Bold.otf", context);
    }

    public static Typeface getSFBoldItalic(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-BoldItalic.otf", context);
    }

    public static Typeface getSFHeavy(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-Heavy.otf", context);
    }

    public static Typeface getSFMedium(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-Medium.otf", context);
    }

    public static Typeface getSFMediumItalic(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-MediumItalic.otf", context);
    }

    public static Typeface getSFRegular(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-Regular.otf", context);
    }

    public static Typeface getSFRegularItalic(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-RegularItalic.otf", context);
    }

    public static Typeface getSFSemiBold(Context context) {
        // The file names spell Semibold with a lower-case b, and the asset path must match the
        // file name exactly.
        return loadFontFromAssets("fonts/SF-Pro-Text-Semibold.otf", context);
    }

    public static Typeface getSFSemiBoldItalic(Context context) {
        return loadFontFromAssets("fonts/SF-Pro-Text-SemiboldItalic.otf", context);
    }

    // ================== ROBOTO ==================
    public static Typeface getRobotoBlack(Context context) {
        // Roboto has seven weights and styles here, all loaded from .ttf files.
        return loadFontFromAssets("fonts/Roboto-Black.ttf", context);
    }

    public static Typeface getRobotoBold(Context context) {
        return loadFontFromAssets("fonts/Roboto-Bold.ttf", context);
    }

    public static Typeface getRobotoBoldItalic(Context context) {
        return loadFontFromAssets("fonts/Roboto-BoldItalic.ttf", context);
    }

    public static Typeface getRobotoItalic(Context context) {
        return loadFontFromAssets("fonts/Roboto-Italic.ttf", context);
    }

    public static Typeface getRobotoMedium(Context context) {
        return loadFontFromAssets("fonts/Roboto-Medium.ttf", context);
    }

    public static Typeface getRobotoRegular(Context context) {
        return loadFontFromAssets("fonts/Roboto-Regular.ttf", context);
    }

    public static Typeface getRobotoThin(Context context) {
        return loadFontFromAssets("fonts/Roboto-Thin.ttf", context);
    }

    // ================== KANIT ==================
    public static Typeface getKanitBold(Context context) {
        // Kanit offers four weights here, Bold, Medium, Regular and SemiBold, all .ttf.
        return loadFontFromAssets("fonts/Kanit-Bold.ttf", context);
    }

    public static Typeface getKanitMedium(Context context) {
        return loadFontFromAssets("fonts/Kanit-Medium.ttf", context);
    }

    public static Typeface getKanitRegular(Context context) {
        return loadFontFromAssets("fonts/Kanit-Regular.ttf", context);
    }

    public static Typeface getKanitSemiBold(Context context) {
        return loadFontFromAssets("fonts/Kanit-SemiBold.ttf", context);
    }
}
