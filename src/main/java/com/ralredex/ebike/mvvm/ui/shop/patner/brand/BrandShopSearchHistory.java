/*
 * Keeps a short list of brand shop search keywords in a preferences store under one fixed key,
 * with the newest keyword first. addSearchHistory reads the stored list and ignores a keyword
 * already present, whatever its case. If the list already holds five entries it drops the last,
 * oldest one, then writes the new keyword at the front. getSearchHistory returns an empty list
 * when nothing, or an empty list, is stored.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import reflect.TypeRef;

import app.storage2.PrefsStore2;

public class BrandShopSearchHistory {

    public BrandShopSearchHistory() {}

    public static BrandShopSearchHistory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static BrandShopSearchHistory getInstance() {
            return InstanceHolder.INSTANCE;
        }

        /**
         * Created by the holder's static initializer; the public constructor still allows other
         * instances, and they all read and write the same stored key.
         */
        public static final BrandShopSearchHistory INSTANCE = new BrandShopSearchHistory();
    }

    public final ArrayList<String> loadSearchHistory(Context context) {

        return PrefsStore2.getInstance().getList(context, "search_brand_shop_cache", new TypeRef<ArrayList<String>>() {
        });
    }

    public final void saveSearchHistory(Context context, ArrayList<String> cache) {
        PrefsStore2.getInstance().putList(context, "search_brand_shop_cache", cache);
    }


    public void clearSearchHistory(Context context) {
        // Stores null under the key, so later loads may return null; getSearchHistory and
        // addSearchHistory both treat that the same as an empty list.
        saveSearchHistory(context, null);
    }


    public void addSearchHistory(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> cache = loadSearchHistory(context);
        if (cache == null || cache.isEmpty()) {
            list.add(keyword);
            saveSearchHistory(context, list);

        } else {
            // A repeated keyword, even one differing only in case, leaves the stored order
            // unchanged rather than moving it to the front.
            if (!containsKeyword(keyword, cache)) {
                // The cap is checked only when the keyword is new. For example, with [e, d, c, b,
                // a] stored, adding f removes a and saves [f, e, d, c, b].
                if (cache.size() >= 5) {
                    cache.remove(cache.size() - 1);
                }
                list.add(keyword);
                list.addAll(cache);
                saveSearchHistory(context, list);
            }
        }
    }

    /**
     * Compares ignoring case and stops at the first match; the list and its items must be
     * non-null, since each item's equalsIgnoreCase is called.
     */
    public final boolean containsKeyword(String keyword, ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (item.equalsIgnoreCase(keyword)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> getSearchHistory(Context context) {
        ArrayList<String> cache = loadSearchHistory(context);
        if (cache == null || cache.isEmpty()) {
            return new ArrayList<>();
        }
        return cache;
    }

}
