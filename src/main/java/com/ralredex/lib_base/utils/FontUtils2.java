/*
 * Loads font files from the app's assets into Typeface objects and keeps one instance per asset
 * path in a shared static map, so later requests for the same path reuse it. Every named getter
 * passes a fixed path to loadTypeface, which does the locking, caching and error handling, and
 * changeFont applies a returned Typeface to a view. Callers must handle a null Typeface, which
 * comes back whenever an asset is missing or unreadable.
 */
package com.ralredex.lib_base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils2 {


    /**
     * Keyed by the exact asset path string, so paths differing only in case are separate entries.
     * loadTypeface guards this plain HashMap by synchronizing on it, and any other code touching
     * this public field should hold the same lock.
     */
    public static final Map<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * The check, creation and read happen inside one synchronized block, so two threads asking for
     * the same new path cannot both create it.
     */
    public static Typeface loadTypeface(String fontPath, Context context) {
        Typeface typeface = null;
        try {
            synchronized (typefaceCache) {
                if (!typefaceCache.containsKey(fontPath)) {
                    AssetManager assetsManager = context.getAssets();
                    // If createFromAsset throws for a missing or corrupt file, put is never
                    // reached, so nothing is cached and the next call for that path tries the
                    // asset again.
                    typefaceCache.put(fontPath, Typeface.createFromAsset(
                            assetsManager, fontPath));
                }
                typeface = typefaceCache.get(fontPath);
            }
        } catch (Exception ex) {
            // Swallow, and return null;
        }
        // Still null here when loading failed.
        return typeface;
    }

    /**
     * Sets typeface on any TextView, which includes subclasses such as EditText; any other kind of
     * view, and null, is left unchanged.
     */
    public static void changeFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof EditText) {
            ((EditText) view).setTypeface(typeface);
        }
    }

    /**
     * Each getter from here on passes one hard-coded path under fonts/ to loadTypeface, so
     * repeated calls share the cached Typeface. Paths must match the asset names exactly,
     * including case and extension, which varies between .otf and .ttf even within one family, as
     * getMontBlack shows.
     */
    public static Typeface getSFBold(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Bold.otf", context);
    }

    public static Typeface getSFBoldItalic(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-BoldItalic.otf", context);
    }

    public static Typeface getSFBlack(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Black.otf", context);

    }

    public static Typeface getSFHeavy(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Heavy.otf", context);
    }

    public static Typeface getSFMedium(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Medium.otf", context);
    }

    public static Typeface getSFMediumItalic(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-MediumItalic.otf", context);
    }

    public static Typeface getSFRegular(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Regular.otf", context);
    }

    public static Typeface getSFRegularItalic(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-RegularItalic.otf", context);

    }

    public static Typeface getSFSemiBold(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Semibold.otf", context);

    }

    public static Typeface getSFSemiBoldItalic(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-SemiboldItalic.otf", context);

    }

    public static Typeface getRobotoBlack(Context context) {
        return loadTypeface("fonts/Roboto-Black.ttf", context);
    }

    public static Typeface getRobotoBold(Context context) {
        return loadTypeface("fonts/Roboto-Bold.ttf", context);

    }

    public static Typeface getRobotoItalic(Context context) {
        return loadTypeface("fonts/Roboto-Italic.ttf", context);

    }

    public static Typeface getRobotoMedium(Context context) {
        return loadTypeface("fonts/Roboto-Medium.ttf", context);

    }

    public static Typeface getRobotoRegular(Context context) {
        return loadTypeface("fonts/Roboto-Regular.ttf", context);

    }

    public static Typeface getRobotoThin(Context context) {
        return loadTypeface("fonts/Roboto-Thin.ttf", context);

    }

    public static Typeface getMontBlack(Context context) {
        return loadTypeface("fonts/Montserrat-Black.otf", context);

    }

    public static Typeface getMontBold(Context context) {
        return loadTypeface("fonts/Montserrat-Bold.ttf", context);

    }

    public static Typeface getMontItalic(Context context) {
        return loadTypeface("fonts/Montserrat-Italic.ttf", context);

    }

    public static Typeface getMontLight(Context context) {
        return loadTypeface("fonts/Montserrat-Light.ttf", context);

    }

    public static Typeface getMontMedium(Context context) {
        return loadTypeface("fonts/Montserrat-Medium.ttf", context);

    }

    public static Typeface getMontRegular(Context context) {
        return loadTypeface("fonts/Montserrat-Regular.ttf", context);

    }

    public static Typeface getMontSemiBold(Context context) {
        return loadTypeface("fonts/Montserrat-SemiBold.ttf", context);

    }

    public static Typeface getMontThin(Context context) {
        return loadTypeface("fonts/Montserrat-Thin.ttf", context);

    }

    public static Typeface getMontExtraBold(Context context) {
        return loadTypeface("fonts/Montserrat-ExtraBold.ttf", context);
    }

    public static Typeface getMontExtraBoldItalic(Context context) {
        return loadTypeface("fonts/Montserrat-ExtraBoldItalic.ttf", context);
    }

    public static Typeface getMontExtraLight(Context context) {
        return loadTypeface("fonts/Montserrat-ExtraLight.ttf", context);
    }
}
