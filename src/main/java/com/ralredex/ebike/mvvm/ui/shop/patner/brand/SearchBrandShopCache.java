/*
 * Keeps a short history of strings in shared preferences under one key, newest first, with no two
 * entries equal when letter case is ignored. Each write reads the stored list, builds a new list
 * and saves it whole, so the stored order is the only ordering there is. The single instance holds
 * no state of its own; all data lives in preferences.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralredex.ebike.utils.cache.SharedPreferencesUtil;

import java.util.ArrayList;

public class SearchBrandShopCache {
    private SearchBrandShopCache() {
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and the JVM's
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final SearchBrandShopCache instance = new SearchBrandShopCache();

        public static SearchBrandShopCache getInstance() {
            return instance;
        }
    }

    public static SearchBrandShopCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * A linear scan in which an entry that differs only in letter case counts as present.
     */
    private boolean containsIgnoreCase(String text, ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<String> getCachedList(Context context) {
        return SharedPreferencesUtil.getInstance().getList(context, "search_brand_shop_cache", new TypeToken<ArrayList<String>>() {
        });
    }

    private void saveList(Context context, ArrayList<String> list) {
        SharedPreferencesUtil.getInstance().putList(context, "search_brand_shop_cache", list);
    }

    /**
     * Example: with [a,b,c,d,e] stored, adding f drops e and saves [f,a,b,c,d]; adding B while b
     * exists saves nothing and leaves b where it is. Null or empty input is ignored.
     */
    public void cacheRedeemNo(Context context, String couponNo) {
        if (TextUtils.isEmpty(couponNo)) {
            return;
        }
        // Newest entry goes first; at most five entries are kept
        ArrayList<String> expireCouponNoList = new ArrayList<>();
        ArrayList<String> cachedList = getCachedList(context);
        if (null == cachedList || cachedList.isEmpty()) {
            expireCouponNoList.add(couponNo);
            saveList(context, expireCouponNoList);
        } else {
            if (containsIgnoreCase(couponNo, cachedList)) {
                return;
            }
            // Dropping the oldest entry before the new one is prepended keeps a full list of five
            // at five.
            if (cachedList.size() >= 5) {
                cachedList.remove(cachedList.size() - 1);
            }
            expireCouponNoList.add(couponNo);
            expireCouponNoList.addAll(cachedList);
            saveList(context, expireCouponNoList);
        }
    }

    /**
     * Saves null in place of the list; getCacheCouponRedeemNoList turns a null or empty stored
     * list into a new empty list.
     */
    public void clearData(Context context) {
        saveList(context, null);
    }

    /**
     * Never returns null: a missing or empty stored list yields a fresh empty list, and otherwise
     * the list read from preferences is returned.
     */
    public ArrayList<String> getCacheCouponRedeemNoList(Context context) {
        ArrayList<String> cachedList = getCachedList(context);
        if (null == cachedList || cachedList.isEmpty()) {
            return new ArrayList<>();
        } else {
            return cachedList;
        }
    }
}
