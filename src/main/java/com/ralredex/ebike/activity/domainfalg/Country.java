/*
 * Loads the list of countries from the asset code.json. Each entry's display name is taken from
 * the JSON key that matches the device's country: "zh", "tw" or "en". Each entry also gets a flag
 * drawable found by the name "flag_" plus its lowercased locale. The list is kept in the static
 * countries field, which each getAll call replaces and destroy sets to null. Instances hold a
 * code, two names and a pinyin form of the name, computed when first needed and exposed through
 * PyEntity. toJson and fromJson carry every field except pinyin.
 */
package com.ralredex.ebike.activity.domainfalg;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country implements PyEntity {
    public int code;
    public String name;
    public String locale;
    public String pinyin;
    public String en;
    public int flag;

    /**
     * Only the configured country is read, not the language. CN gives "zh", TW or HK gives "tw",
     * and anything else gives "en". The result becomes a JSON key in getAll, so each entry must
     * have that key or parsing stops there. For example, a device set to HK reads each entry's
     * "tw" field as its name.
     */
    public static String getLanguageCode(Context context) {
        Resources resources = context.getResources();
        String country = resources.getConfiguration().locale.getCountry();

        L.e(country);
        String la = "en";
        if ("CN".equalsIgnoreCase(country)) {
            la = "zh";
        } else {
            if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
                la = "tw";
            }
        }

        return la;
    }

    public Country(int code, String name, String locale, int flag, String en) {
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.locale = locale;
        this.en = en;
    }

    @Override
    public String toString() {
        return "Country{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", locale='" + locale + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", en='" + en + '\'' +
                ", flag=" + flag +
                '}';
    }

    public static void destroy() {
        countries = null;
    }

    @Override
    public boolean equals(Object obj) {
        // This compares identity only, so two separate objects with the same code are not equal
        // even though their hashCode values match.
        return super.equals(obj);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @NonNull
    @Override
    public String getPinyin() {
        // The pinyin is computed once from name and then cached. If conversion fails, PinyinUtil
        // returns "", and that empty value is cached too, because it is non-null and is never
        // recomputed.
        if (pinyin == null) {
            pinyin = PinyinUtil.getPingYin(name);
        }
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @NonNull
    @Override
    public String getEN() {
        return en;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int hashCode() {
        // The hash is the numeric dialing-style code itself, so countries that share a code share
        // a hash bucket.
        return code;
    }

    /**
     * A shared static list. getAll replaces it and destroy sets it to null.
     */
    public static ArrayList<Country> countries;

    public static ArrayList<Country> getAll(@NonNull Context context, @Nullable ExceptionCallback exceptionCallback) {
        // The new list is assigned before any reading. On an IO or JSON failure the caller gets
        // the entries parsed so far, not null. For example, if the fifth entry lacks "en", the
        // first four are returned and onJSONException fires.
        countries = new ArrayList<>();
        BufferedReader br = null;
        try {
            // The file is read line by line and the line breaks are dropped. JSONArray accepts the
            // joined text because JSON whitespace between tokens is optional.
            br = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("code.json")));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            String json = builder.toString();
            L.e("TAG", json + "");
            JSONArray jsonArray = new JSONArray(json);
            String languageCode = getLanguageCode(context);
            L.e(languageCode);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                String locale = o.getString("locale");
                // Entries with an empty locale, or the locale "ZR" in any case, are skipped and
                // produce no Country.
                if (TextUtils.isEmpty(locale) || locale.equalsIgnoreCase("ZR")) {
                    continue;
                }
                // This gives 0 when no matching drawable exists, because getIdentifier returns 0
                // for unknown names.
                int resId = getFlagRes(context, locale);
                countries.add(new Country(
                        o.getInt("code"),
                        o.getString(languageCode),
                        locale,
                        resId,
                        o.getString("en"))
                );
            }
        } catch (IOException e) {
            if (exceptionCallback != null) {
                exceptionCallback.onIOException(e);
            }
            L.e("request_error",e.getMessage(),e);
        } catch (JSONException e) {
            if (exceptionCallback != null) {
                exceptionCallback.onJSONException(e);
            }
            L.e("request_error",e.getMessage(),e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    L.e("request_error",e.getMessage(),e);
                }
            }
        }
        return countries;
    }

    public static int getFlagRes(Context context, String locale) {
        try {
            // For example, locale "US" looks up the drawable "flag_us" in this app's package.
            return context.getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", context.getPackageName());
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return 0;
    }

    /**
     * This serializes the argument c; the receiver's own fields are not read. pinyin is left out,
     * and flag is written as the stored resource id.
     */
    public String toJson(Country c) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("code", c.code);
        json.putOpt("name", c.name);
        json.putOpt("en",c.en);
        json.putOpt("locale", c.locale);
        json.putOpt("flag", c.flag);
        return json.toString();
    }

    /**
     * Returns null for empty or malformed input. Keys that are missing fall back to 0 or ""
     * through the opt getters rather than failing.
     */
    public static Country fromJson(String json) {
        if(TextUtils.isEmpty(json))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new Country(
                    jsonObject.optInt("code"),
                    jsonObject.optString("name"),
                    jsonObject.optString("locale"),
                    jsonObject.optInt("flag"),
                    jsonObject.optString("en")
            );
        } catch (JSONException e) {
            L.e("request_error",e.getMessage(),e);
        }
        return null;
    }
}
