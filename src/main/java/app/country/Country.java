/*
 * Loads the country list from the code.json asset into a shared static list, choosing each display
 * name by the device region and finding a flag drawable by naming convention. loadCountries calls
 * getLanguageCode once to pick the JSON key for names, and getFlagResId for each entry. getPinyin
 * later derives a sort key from the chosen name and caches it. Each load replaces the static list,
 * and clearCountries drops it.
 */
package app.country;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util5.Logger;
import com.ralredex.ebike.mvvm.repository.ApiRepository;

public class Country implements CountryLabel {
    /**
     * Replaced by a new list at the start of each load, so references taken earlier keep the
     * previous contents.
     */
    public static ArrayList<Country> countries;
    public int code;           // country code (integer)
    public String name;        // Country Name
    public String locale;// Locale (country-code) for flag pres.
    public String pinyin;
    public String englishName;
    public int flag;           // drawable flag resource


    public Country(int code, String name, String locale, int flag, String englishName) {
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.locale = locale;
        this.englishName = englishName;
    }

    public static void clearCountries(){
        countries =null;
    }
    /**
     * Returns the list it assigned to countries at its start. Each JSON element needs locale,
     * code, en and the key from getLanguageCode. A missing key throws JSONException and ends the
     * loop, so the list keeps only the entries added before it. A failed asset read likewise
     * returns an empty list.
     */
    public static ArrayList<Country> loadCountries(@NonNull Context context, @Nullable ApiRepository repository) {
        BufferedReader reader = null;
        countries = new ArrayList<Country>();
        try {
            reader = new BufferedReader(new InputStreamReader((context.getResources()).getAssets().open("code.json")));
            StringBuilder parms = new StringBuilder();
            String tmp = "";

            while ((tmp = reader.readLine()) != null) {
                parms.append(tmp);
            }

            String log = "" + parms;
            Logger.logTagged("TAG", log);
            JSONArray jsonArray = new JSONArray(parms.toString());

            String lang = getLanguageCode(context);

            Logger.logMessage(lang);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String locale = jsonObject.getString("locale");
                // Entries with an empty locale or the locale ZR never reach the list.
                if (!TextUtils.isEmpty(locale) && !locale.equalsIgnoreCase("ZR")) {
                    int flag = getFlagResId(context, locale);
                    Country country = new Country(jsonObject.getInt("code"), jsonObject.getString(lang),
                            locale, flag, jsonObject.getString("en"));
                    countries.add(country);
                }
            }

        } catch (IOException e) {
            Logger.logError("request_error", e.getMessage(), e);
        } catch (JSONException e) {
            Logger.logError("request_error", e.getMessage(), e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.logError("request_error", e.getMessage(), e);
            }
        }

        return countries;

    }

    // 根据国家代码获取 drawable 中国旗图片的资源 id
    public static int getFlagResId(Context context, String flagFileName) {
        // Looks up a drawable named flag_ plus the lower-cased code, so US finds flag_us.
        // getIdentifier returns 0 when no such drawable exists, and a null code is caught, which
        // also gives 0.
        try {
            return context.getResources().getIdentifier("flag_" + flagFileName.toLowerCase(), "drawable", context.getPackageName());
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return 0;
    }

    // 获取当前语言 zh en tw
    public static String getLanguageCode(Context context) {
        // Decided by the region, not the language: CN gives zh, TW and HK give tw, and anything
        // else gives en. A device set to English with region HK therefore gets tw, and
        // loadCountries reads each entry's tw key.
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        Logger.logMessage(country);
        String lang;
        if ("CN".equalsIgnoreCase(country)) {
            lang = "zh";
        } else if ("TW".equalsIgnoreCase(country)) {
            lang = "tw";
        } else if ("HK".equalsIgnoreCase(country)) {
            lang = "tw";
        } else {
            lang = "en";
        }
        return lang;

    }

    @NonNull
    @Override
    public String getEnglishName() {
        return englishName;
    }

    @NonNull
    @Override
    public String getPinyin() {
        // Computed on the first call and cached. The converter returns an empty string on failure,
        // so a failed conversion is cached too and not retried.
        if (pinyin == null) {
            pinyin = PinyinConverter.toPinyin(name);
        }
        return pinyin;
    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Country{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", locale='" + locale + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", en='" + englishName + '\'' +
                ", flag=" + flag +
                '}';
    }

    /**
     * Equality is object identity while the hash is the numeric code, so two separately loaded
     * entries with the same code are not equal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return code;
    }
}
