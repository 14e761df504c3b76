/*
 * Loads font files from the app's assets as Typeface objects and keeps each one in a process-wide
 * map keyed by asset path, so a font that loads successfully is read from assets only once. Each
 * named accessor passes a fixed path under fonts/ to loadTypeface, which does the lookup and
 * creation while holding the map's lock. A failed load gives back null instead of throwing, so
 * every caller of these accessors must cope with a null typeface.
 */
package app.clicks;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体缓存
 */
public class AppFonts {

    /**
     * Shared by all callers for the life of the process. Keys are asset paths such as
     * fonts/Roboto-Regular.ttf, and values are the Typeface built from that file. This class never
     * removes entries.
     */
    public static final Map<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Returns the cached Typeface for path, building it from ctx's AssetManager on the first
     * request. Later calls with the same path return the same shared object, whatever Context they
     * pass.
     */
    public static Typeface loadTypeface(String path, Context ctx) {
        try {
            // The containsKey check and the put run under one lock. Without it, two threads asking
            // for the same path at the same moment could both build a Typeface, and the second put
            // would replace the first.
            synchronized (typefaceCache) {
                if (!typefaceCache.containsKey(path)) {
                    // If createFromAsset throws because the path is missing or unreadable, the put
                    // is skipped. The failure is therefore not cached, and the next call for that
                    // path tries again.
                    typefaceCache.put(path, Typeface.createFromAsset(ctx.getAssets(), path));
                }
                // Reading back from the map returns whichever instance was stored first, including
                // one created by an earlier call.
                return typefaceCache.get(path);
            }
        } catch (Exception e) {
            // Every failure lands here and is reported only as a null return, including a null ctx
            // or a bad asset. No logging happens.
            return null;
        }
    }

    /**
     * This accessor and each one below is a thin wrapper with a fixed path. The file must exist
     * under the assets fonts folder with exactly this name and extension, .otf or .ttf.
     */
    public static Typeface sfProTextBlack(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-Black.otf", ctx);
    }


    public static Typeface robotoThin(Context ctx) {
        return loadTypeface("fonts/Roboto-Thin.ttf", ctx);
    }

    public static Typeface sfProTextMediumItalic(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-MediumItalic.otf", ctx);
    }

    public static Typeface kanitRegular(Context ctx) {
        return loadTypeface("fonts/Kanit-Regular.ttf", ctx);
    }

    public static Typeface montserratExtraBoldItalic(Context ctx) {
        return loadTypeface("fonts/Montserrat-ExtraBoldItalic.ttf", ctx);
    }

    public static Typeface montserratRegular(Context ctx) {
        return loadTypeface("fonts/Montserrat-Regular.ttf", ctx);
    }

    public static Typeface robotoBlack(Context ctx) {
        return loadTypeface("fonts/Roboto-Black.ttf", ctx);
    }

    public static Typeface robotoItalic(Context ctx) {
        return loadTypeface("fonts/Roboto-Italic.ttf", ctx);
    }

    public static Typeface montserratLight(Context ctx) {
        return loadTypeface("fonts/Montserrat-Light.ttf", ctx);
    }

    public static Typeface kanitBold(Context ctx) {
        return loadTypeface("fonts/Kanit-Bold.ttf", ctx);
    }

    public static Typeface montserratSemiBold(Context ctx) {
        return loadTypeface("fonts/Montserrat-SemiBold.ttf", ctx);
    }

    public static Typeface sfProTextMedium(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-Medium.otf", ctx);
    }

    public static Typeface sfProTextHeavy(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-Heavy.otf", ctx);
    }

    public static Typeface montserratMedium(Context ctx) {
        return loadTypeface("fonts/Montserrat-Medium.ttf", ctx);
    }

    public static Typeface sfProTextSemiboldItalic(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-SemiboldItalic.otf", ctx);
    }

    public static Typeface montserratExtraBold(Context ctx) {
        return loadTypeface("fonts/Montserrat-ExtraBold.ttf", ctx);
    }

    public static Typeface sfProTextSemibold(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-Semibold.otf", ctx);
    }

    /**
     * As an example of the path through loadTypeface: the first call reads
     * fonts/Roboto-Regular.ttf from assets and stores it. A second call finds the key and returns
     * the stored object without touching assets.
     */
    public static Typeface robotoRegular(Context ctx) {
        return loadTypeface("fonts/Roboto-Regular.ttf", ctx);
    }

    public static Typeface leagueSpartanExtraLight(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-ExtraLight.ttf", ctx);
    }

    public static Typeface leagueSpartanBold(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-Bold.ttf", ctx);
    }

    public static Typeface leagueSpartanThin(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-Thin.ttf", ctx);
    }

    public static Typeface sfProTextRegularItalic(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-RegularItalic.otf", ctx);
    }

    public static Typeface robotoBoldItalic(Context ctx) {
        return loadTypeface("fonts/Roboto-BoldItalic.ttf", ctx);
    }

    public static Typeface leagueSpartanRegular(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-Regular.ttf", ctx);
    }

    public static Typeface kanitSemiBold(Context ctx) {
        return loadTypeface("fonts/Kanit-SemiBold.ttf", ctx);
    }

    public static Typeface leagueSpartanLight(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-Light.ttf", ctx);
    }

    public static Typeface montserratItalic(Context ctx) {
        return loadTypeface("fonts/Montserrat-Italic.ttf", ctx);
    }

    public static Typeface montserratThin(Context ctx) {
        return loadTypeface("fonts/Montserrat-Thin.ttf", ctx);
    }

    public static Typeface leagueSpartanSemiBold(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-SemiBold.ttf", ctx);
    }

    public static Typeface montserratBlack(Context ctx) {
        return loadTypeface("fonts/Montserrat-Black.otf", ctx);
    }

    public static Typeface robotoBold(Context ctx) {
        return loadTypeface("fonts/Roboto-Bold.ttf", ctx);
    }

    public static Typeface leagueSpartanBlack(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-Black.ttf", ctx);
    }

    public static Typeface sfProTextBoldItalic(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-BoldItalic.otf", ctx);
    }

    public static Typeface sfProTextRegular(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-Regular.otf", ctx);
    }

    public static Typeface sfProTextBold(Context ctx) {
        return loadTypeface("fonts/SF-Pro-Text-Bold.otf", ctx);
    }

    public static Typeface robotoMedium(Context ctx) {
        return loadTypeface("fonts/Roboto-Medium.ttf", ctx);
    }

    public static Typeface kanitMedium(Context ctx) {
        return loadTypeface("fonts/Kanit-Medium.ttf", ctx);
    }

    public static Typeface leagueSpartanExtraBold(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-ExtraBold.ttf", ctx);
    }

    public static Typeface leagueSpartanMedium(Context ctx) {
        return loadTypeface("fonts/LeagueSpartan-Medium.ttf", ctx);
    }

    public static Typeface montserratBold(Context ctx) {
        return loadTypeface("fonts/Montserrat-Bold.ttf", ctx);
    }

    public static Typeface montserratExtraLight(Context ctx) {
        return loadTypeface("fonts/Montserrat-ExtraLight.ttf", ctx);
    }

}
