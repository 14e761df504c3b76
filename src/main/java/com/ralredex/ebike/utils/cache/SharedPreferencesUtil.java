/*
 * Wraps one private shared-preferences file named "yty" with typed getters and setters that accept
 * a null context, and stores objects and lists as Gson JSON strings. Every call opens the file
 * through the application context, and all writes use apply, so memory updates at once while the
 * disk write is queued. An empty string marks "no object": putObject and putList write it for null
 * or an empty list, and getObject and getList return null when they read it or when parsing fails.
 */
package com.ralredex.ebike.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

/**
 * 存储sp
 */
public class SharedPreferencesUtil {
    public SharedPreferencesUtil() {
    }

    public static class SingletonHolder {
        public static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

        public static SharedPreferencesUtil get() {
            return instance;
        }
    }

    public static SharedPreferencesUtil getInstance() {
        return SharedPreferencesUtil.SingletonHolder.get();
    }

    public final SharedPreferences getPreferences(Context context) {
        // Every caller shares this one file, so keys from different callers must not collide.
        return context.getSharedPreferences("yty", Context.MODE_PRIVATE);
    }

    public void remove(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // A null context or an empty key makes this do nothing.
        getPreferences(context.getApplicationContext()).edit().remove(key).apply();
    }

    public void clearAll(Context context) {
        if (context == null) {
            return;
        }
        getPreferences(context.getApplicationContext()).edit().clear().apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            // A null context returns "" rather than the caller's defaultValue. The boolean, int
            // and long getters likewise return false, -1 and -1.
            return "";
        }
        return getPreferences(context.getApplicationContext()).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPreferences(context.getApplicationContext()).edit().putString(key, value).apply();
    }

    public Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        if (context == null) {
            return false;
        }
        return getPreferences(context.getApplicationContext()).getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, Boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context.getApplicationContext()).edit().putBoolean(key, value).apply();
    }

    public int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return -1;
        }
        return getPreferences(context.getApplicationContext()).getInt(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getPreferences(context.getApplicationContext()).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defaultValue) {
        if (context == null) {
            return -1;
        }
        return getPreferences(context.getApplicationContext()).getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPreferences(context.getApplicationContext()).edit().putLong(key, value).apply();
    }

    public void putObject(Context context, String key, Object object) {
        if (context == null) {
            return;
        }
        if (null == object) {
            // Null is written as an empty string rather than removing the key, so the key stays
            // present with an empty value.
            putString(context, key, "");
            return;
        }
        final Gson gson = new Gson();
        putString(context, key, gson.toJson(object));
    }

    public <T> void putList(Context context, String key, ArrayList<T> list) {
        if (context == null) {
            return;
        }
        // An empty list is stored as "", and getList then reads it back as null, not as an empty
        // list.
        if (null == list || list.isEmpty()) {
            putString(context, key, "");
            return;
        }
        final Gson gson = new Gson();
        putString(context, key, gson.toJson(list));
    }

    public <T> T getObject(Context context, String key, Class<T> cla) {
        if (context == null) {
            return null;
        }
        final String objectString = getString(context, key, "");
        // A missing key also reads as "" through the default, so it is handled the same way as a
        // cleared value.
        if (!TextUtils.isEmpty(objectString)) {
            try {
                final Gson gson = new Gson();
                return gson.fromJson(objectString, cla);
            } catch (Exception e) {
                // A parse failure is logged and then falls through to return null, so callers see
                // the same result as for a missing value.
                L.e("request_exc", e.getLocalizedMessage(), e);
            }
        }
        return null;
    }

    public <T> ArrayList<T> getList(Context context, String key, TypeToken<ArrayList<T>> token) {
        ArrayList<T> result = null;
        if (context == null) {
            return null;
        }
        final String objectString = getString(context, key, "");
        if (!TextUtils.isEmpty(objectString)) {
            try {
                final Gson gson = new Gson();
                // The token keeps the element type T, which a plain Class cannot carry after
                // generic erasure, so the elements are built as T and not as generic maps.
                result = gson.fromJson(objectString, token.getType());
            } catch (Exception e) {
                L.e("request_exc", e.getLocalizedMessage(), e);
            }
        }
        return result;
    }

}
