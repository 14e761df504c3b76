/*
 * Loads Typeface objects from assets by path and caches them in a static map, so each font file is
 * read at most once while it loads successfully. Three getters wrap fixed asset paths around
 * loadTypeface. All cache access inside loadTypeface synchronizes on the map itself.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {

    /**
     * Keyed by asset path. Although it is public, loadTypeface only reads and writes it while
     * holding its lock.
     */
    public static final Map<String, Typeface> fontCache = new HashMap<>();

    /**
     * 加载并缓存指定路径的 Typeface。
     *
     * @param fontPath assets 目录下字体路径
     * @param context  Context（用于 AssetManager）
     * @return Typeface 或 null（如果加载失败）
     */
    public static Typeface loadTypeface(String fontPath, Context context) {
        try {
            // The check and the put share one lock, so two threads asking for the same new path
            // never both create it.
            synchronized (fontCache) {
                if (!fontCache.containsKey(fontPath)) {
                    // A missing or bad asset throws here and the method returns null. Because
                    // nothing is cached on failure, the next call retries the load.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                    fontCache.put(fontPath, typeface);
                }
                return fontCache.get(fontPath);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 SemiBold 字体
     */
    public static Typeface getSemiboldFont(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Semibold.otf", context);
    }

    /**
     * 获取 Regular 字体
     */
    public static Typeface getRegularFont(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Regular.otf", context);
    }

    /**
     * 获取 Bold 字体
     */
    public static Typeface getBoldFont(Context context) {
        return loadTypeface("fonts/SF-Pro-Text-Bold.otf", context);
    }
}
