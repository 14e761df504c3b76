/*
 * Chooses the app's display locale and applies it to resources, contexts and the process default.
 * The chosen locale is the language and country saved in PrefsStore, or the system locale when no
 * language is saved. attachLocaleContext returns a new configuration context for a base context,
 * while refreshResourcesLocale and applyLocale rewrite an existing Resources object in place. Each
 * also sets LocaleList's default from the resulting configuration, so code that reads the default
 * locale agrees.
 */
package app.util5;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import app.storage2.PrefsStore;

import java.util.Locale;

public class LocaleUtil {

    public static void setAppLocale(Context context, String language, String country) {
        // Clearing both values only erases the stored choice. Resources keep their current locale
        // until a later refresh or attach falls back to the system locale.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            PrefsStore.getInstance().setSpLanguage(context, "");
            PrefsStore.getInstance().setSpCountry(context, "");
        } else {
            // With only a country given, the saved language is empty, so getSavedLocale later
            // returns null and the system locale is used instead.
            Locale newLocale = new Locale(language, country);
            applyLocale(context, newLocale, true);
        }
    }

    public static Locale getAppLocale(Context context) {
        Locale savedLocale = getSavedLocale(context);
        Logger.logTagged("request_language","getAppCurrentLanguage ----------> 1");
        if (savedLocale == null) {
            Locale systemLocale = getSystemLocale(context);
            Logger.logTagged("request_language","getAppCurrentLanguage ----------> 2");
            return systemLocale;
        }
        return savedLocale;
    }

    public static Context attachLocaleContext(Context context) {
        if (context == null) {
            return null;
        }

        Locale savedLocale = getAppLocale(context);
        if (savedLocale == null) {
            Logger.logTagged("request_language","attachLanguages ----------> appLocale=null");
            return context;
        }

        Logger.logTagged("request_language","attachLanguages ----------> appLocale language="+savedLocale.getLanguage());

        Locale resourcesLocale = getResourcesLocale(context);
        if (resourcesLocale != null) {
            Logger.logTagged("request_language","attachLanguages ----------> defaultLocale language="+resourcesLocale.getLanguage());
        }

        // Resources already use the saved locale, so the same context is returned; only the
        // process default may still need syncing.
        if (savedLocale.equals(resourcesLocale)) {
            Logger.logTagged("request_language","attachLanguages ----------> appLocale=Locale");
            if (!savedLocale.equals(getDefaultLocale())) {
                syncDefaultLocale(context);
            }
            return context;
        }
        return createLocaleContext(context, savedLocale);
    }

    public static Context createLocaleContext(Context context, Locale appLocale) {
        Resources resources = context.getResources();
        // The configuration is copied so the original context's resources stay unchanged; only the
        // returned context sees the new locale.
        Configuration config = new Configuration(resources.getConfiguration());
        setConfigLocale(appLocale, config);
        Context customContext = context.createConfigurationContext(config);
        // The default is synced from the new context's configuration, not the original one.
        if (!appLocale.equals(getDefaultLocale())) {
            syncDefaultLocale(customContext);
        }
        return customContext;
    }

    public static void refreshAppLocale(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        refreshResourcesLocale(context, resources);
    }

    public static void refreshResourcesLocale(Context context, Resources resources) {
        if (resources == null || context == null) {
            return;
        }
        Locale savedLocale = getAppLocale(context);
        if (savedLocale == null) {
            return;
        }
        Locale resourcesLocale = getConfigurationLocale(resources.getConfiguration());
        // Unlike createLocaleContext, this changes the given Resources in place through
        // updateConfiguration.
        if (!savedLocale.equals(resourcesLocale)) {
            applyResourcesLocale(resources, savedLocale);
        }
        if (!savedLocale.equals(getDefaultLocale())) {
            syncDefaultLocale(context);
        }
    }

    public static void applyResourcesLocale(Resources resources, Locale savedLocale) {
        Configuration config = resources.getConfiguration();
        setConfigLocale(savedLocale, config);
        // Same steps as updateResourcesLocale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void applyLocale(Context context, Locale locale, boolean saveToSharedPrefs) {
        if (saveToSharedPrefs) {
            // The locale is saved before the comparison, so the choice persists even when
            // resources already match and the method returns early.
            saveLocale(context, locale);
        }
        Locale resourcesLocale = getResourcesLocale(context);
        if (locale.equals(resourcesLocale)) {
            return;
        }
        Resources resources = context.getResources();
        updateResourcesLocale(resources, locale);
        syncDefaultLocale(context);
    }

    public static Locale getSavedLocale(Context context) {
        if (context == null) {
            return null;
        }
        String language = PrefsStore.getInstance().getSpLanguage(context);
        String country = PrefsStore.getInstance().getSpCountry(context);

        if (TextUtils.isEmpty(language)) {
            return null;
        } else {
            if (TextUtils.isEmpty(country)) {
                // A missing country becomes empty: stored language de with no country yields a
                // locale of just de.
                country = "";
            }
            return new Locale(language, country);
        }
    }

    public static Locale getContextLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static Locale getDefaultLocale() {
        return LocaleList.getDefault().get(0);
    }

    public static Locale getResourcesLocale(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        return getConfigurationLocale(config);
    }

    public static Locale getConfigurationLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    public static Locale getSystemLocale(Context context) {
        // Below API 33, Resources.getSystem gives the device configuration. From API 33,
        // LocaleManager supplies the system locales, with the same fallback when that service is
        // unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return getConfigurationLocale(Resources.getSystem().getConfiguration());
        } else {
            LocaleManager localeManager = context.getSystemService(LocaleManager.class);
            if (localeManager != null) {
                return localeManager.getSystemLocales().get(0);
            } else {
                return getConfigurationLocale(Resources.getSystem().getConfiguration());
            }
        }
    }


    public static boolean isSavedLocaleActive(Context context) {
        Locale contextLocale = getContextLocale(context);
        String currentLanguage = contextLocale.getLanguage();
        String currentCountry = contextLocale.getCountry();
        String savedLanguage = PrefsStore.getInstance().getSpLanguage(context);
        String savedCountry = PrefsStore.getInstance().getSpCountry(context);
        // Compares raw strings, so a saved en with no country against an en-US context gives
        // false. A null saved language also always gives false.
        return currentLanguage.equals(savedLanguage) && currentCountry.equals(savedCountry);
    }

    public static void updateResourcesLocale(Resources resources, Locale appLocale) {
        Configuration config = resources.getConfiguration();
        setConfigLocale(appLocale, config);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    public static void setConfigLocale(Locale appLocale, Configuration config) {
        // Replaces the whole locale list with this one locale, dropping any fallback languages.
        config.setLocales(new LocaleList(appLocale));
    }

    public static void saveLocale(Context context, Locale locale) {
        PrefsStore.getInstance().setSpLanguage(context, locale.getLanguage());
        PrefsStore.getInstance().setSpCountry(context, locale.getCountry());
    }

    public static void syncDefaultLocale(Context context) {
        try {
            LocaleList.setDefault(context.getResources().getConfiguration().getLocales());
        } catch (Exception e) {
            Logger.logTagged("request_language","setDefaultLocale ----------> exp");
        }
    }
}
