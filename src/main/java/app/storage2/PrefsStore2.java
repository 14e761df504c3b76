/*
 * Keeps app settings in one private SharedPreferences file named "yty", with typed put and get
 * helpers that all reach it through getPrefs. Each write opens an editor and ends with apply(),
 * which updates memory at once and writes to disk in the background. Objects and lists are stored
 * as Gson JSON strings through putString2 and read back through getString2 with an empty default,
 * so an empty string means nothing is stored. One shared instance comes from the nested holder.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.util5.Logger;
import reflect.TypeRef;

/**
 * 功能：SharedPreferences 工具类，增强型封装（支持 Gson 对象存储）
 */
public class PrefsStore2 {
    // 获取名为 "yty" 的 SharedPreferences 实例
    public final SharedPreferences getPrefs(Context context) {
        // The file is looked up on every call instead of being kept in a field; MODE_PRIVATE keeps
        // it readable only by this app.
        return context.getSharedPreferences("yty", Context.MODE_PRIVATE);
    }

    public void putString2(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putString(key, value).apply();
    }

    public String getString2(Context context, String key, String defValue) {
        // With a null context the result is "" and not defValue; in the same way getInt2 and
        // getLong2 give -1 and getBoolean2 gives false.
        if (context == null) return "";
        return getPrefs(context).getString(key, defValue);
    }

    public int getInt2(Context context, String key, int defValue) {
        if (context == null) return -1;
        return getPrefs(context).getInt(key, defValue);
    }

    public void putInt2(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public long getLong2(Context context, String key, long defValue) {
        if (context == null) return -1;
        return getPrefs(context).getLong(key, defValue);
    }

    public void putLong2(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public Boolean getBoolean2(Context context, String key, Boolean defValue) {
        if (context == null) return false;
        // defValue must not be null, because getBoolean takes a primitive and unboxing a null
        // Boolean throws NullPointerException; the same applies to value in putBoolean2.
        return getPrefs(context).getBoolean(key, defValue);
    }

    public void putBoolean2(Context context, String key, Boolean value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public void remove2(Context context, String key) {
        // A null or empty key is ignored instead of being removed.
        if (context == null || TextUtils.isEmpty(key)) return;
        getPrefs(context).edit().remove(key).apply();
    }

    public void removeAll(Context context, ArrayList<String> arrayList) {
        if (context == null || arrayList == null || arrayList.isEmpty()) return;
        // One editor collects every removal and a single apply() commits them together, so three
        // keys cause one write and not three.
        SharedPreferences.Editor edit = getPrefs(context).edit();
        for (String str : arrayList) {
            edit.remove(str);
        }
        edit.apply();
    }

    public void putObject(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        // A null value is stored as "", which getObject reads back as null.
        if (value == null) {
            putString2(context, key, "");
            return;
        }
        String json = new Gson().toJson(value);
        putString2(context, key, json);
    }

    public <T> T getObject(Context context, String key, Class<T> clazz) {
        if (context == null) return null;
        String json = getString2(context, key, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            // Malformed or mismatched JSON is logged under the "request_exc" tag and becomes null,
            // so callers get the same result as for a missing key.
            Logger.logError("request_exc", e.getLocalizedMessage(), e);
            return null;
        }
    }

    public <T> void putList(Context context, String key, ArrayList<T> value) {
        if (context == null) {
            return;
        }
        // An empty list is stored the same way as null, as "", so getList later returns null and
        // not an empty list.
        if (value == null || value.isEmpty()) {
            putString2(context, key, "");
            return;
        }
        String json = new Gson().toJson(value);
        putString2(context, key, json);
    }

    public <T> ArrayList<T> getList(Context context, String key, TypeRef<ArrayList<T>> type) {
        if (context == null) return null;
        String json = getString2(context, key, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            // type.getType() gives Gson the full generic list type to build the result from,
            // instead of a raw class.
            return new Gson().fromJson(json, type.getType());
        } catch (Exception e) {
            Logger.logError("request_exc", e.getLocalizedMessage(), e);
            return null;
        }
    }

    /*
     * 获取对象单例的instance
     * */
    public static PrefsStore2 getInstance() {
        return PrefsStore2.InstanceHolder.getInstance();
    }

    /*
     * 单例的在内部类中的静态方法定义
     * */
    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized, which the JVM does only once, so
         * getInstance always returns this same object.
         */
        public static final PrefsStore2 INSTANCE = new PrefsStore2();

        public static PrefsStore2 getInstance() {
            return INSTANCE;
        }

    }
}
