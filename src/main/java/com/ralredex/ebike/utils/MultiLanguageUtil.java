/*
 * Applies a Locale to a Context's resource configuration and stores or reads the chosen language
 * and country through DataCacheManager. changeLanguage and changeAppLanguage set the locale and
 * save it. attachBaseContext reapplies the saved pair, or else the current app locale.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.ralredex.ebike.utils.cache.DataCacheManager;

import java.util.Locale;

public class MultiLanguageUtil {

    public static final String TH = "th";
    public static final String ZH = "zh";
    public static final String EN = "en";

    /**
     * 动态切换语言
     *
     * @param context
     * @param locale
     * @param currentConfig    旧的配置
     */
    public static void applyLocale(Context context, Locale locale, Configuration currentConfig) {
        // Edits currentConfig in place, and callers then hand it to updateConfiguration. The
        // Context returned by createConfigurationContext is not kept. setLocales leaves this
        // locale as the only entry.
        currentConfig.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        currentConfig.setLocales(localeList);
        context.createConfigurationContext(currentConfig);
    }

    //该方法将你要设置语言的Locale传进去，修改Application的语言。
    public static void changeAppLanguage(Context context, Locale newLocale, boolean isSave) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // 更新为新语言
        applyLocale(context, newLocale, config);
        resources.updateConfiguration(config,dm);
        //保存改变语言的设置
        if (isSave) {
            saveLanguageSetting(context, newLocale);
        }
    }

    //将改变设置保存
    public static void saveLanguageSetting(Context context, Locale locale) {
        DataCacheManager.getInstance().putLanguage(context, locale.getLanguage());
        DataCacheManager.getInstance().putLanguageCountry(context, locale.getCountry());
    }

    public static Context attachBaseContext(Context context) {
        String language = DataCacheManager.getInstance().getLanguage(context);
        String country = DataCacheManager.getInstance().getLanguageCountry(context);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        //获取到当前应用的语言
        Locale currentLocale = getAppLocale(context);
        Locale locale = null;
        // A new Locale is built only when both saved values are non-empty and differ from the
        // current locale. Saved "th" and "TH" with current en_US gives th_TH, while saved "en"
        // with an empty country keeps en_US. Either way the locale is reapplied and the same
        // context is returned.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)
                && !MultiLanguageUtil.isSameLocal(currentLocale, language, country)) {
            locale = new Locale(language, country);
        }else {
            locale = currentLocale;
        }
        applyLocale(context, locale, config);
        res.updateConfiguration(config,dm);
        return context;
    }

    public static LocaleListCompat getSystemLanguage() {
        // Resources.getSystem reflects the device settings, not the locale applied to the app.
        Configuration conf = Resources.getSystem().getConfiguration();
        return ConfigurationCompat.getLocales(conf);
    }

    public static Locale getAppLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean isSameLocal(Locale currentLocale, String targetLanguage, String targetCountry) {
        String currentLanguage = currentLocale.getLanguage();
        String currentCountry = currentLocale.getCountry();
        // Exact match on both parts: en_US compared with "en" and "" is false.
        return currentLanguage.equals(targetLanguage) && currentCountry.equals(targetCountry);
    }

    public static boolean isSameWithSetting(Context context) {
        Locale currentLocal = getAppLocale(context);
        String currentLangTime = currentLocal.getLanguage();
        String currentCountry = currentLocal.getCountry();
        String saveLanguage = DataCacheManager.getInstance().getLanguage(context);
        String saveCountry = DataCacheManager.getInstance().getLanguageCountry(context);
        // After changeLanguage clears the settings, the saved values are empty strings, so this is
        // true only for a locale with an empty language and country.
        return currentLangTime.equals(saveLanguage) && currentCountry.equals(saveCountry);
    }

    public static void changeLanguage(Context context, String language, String country) {
        // Both values empty clears the saved pair without touching the current configuration. If
        // only one is empty, a Locale is still built and saved; for example, "en" and "" gives a
        // locale with no country, which attachBaseContext later ignores.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            DataCacheManager.getInstance().putLanguage(context, "");
            DataCacheManager.getInstance().putLanguageCountry(context, "");
        }else {
            changeAppLanguage(context, new Locale(language, country), true);
        }
    }
}
