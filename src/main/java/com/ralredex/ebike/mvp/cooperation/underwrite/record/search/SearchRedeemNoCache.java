/*
 * Keeps a most-recent-first list of up to 10 redeem codes in shared preferences under one key,
 * reached through a lazily created single instance. No list is kept in memory between calls: each
 * public call reloads the list from storage, and each write saves a newly built list. Writes go
 * through cacheRedeemNo, reads through getCacheCouponRedeemNoList, and clearData hands null to the
 * store under the same key.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralredex.ebike.utils.cache.SharedPreferencesUtil;

import java.util.ArrayList;

public class SearchRedeemNoCache {

    private SearchRedeemNoCache() {
    }

    public static SearchRedeemNoCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates the instance once even when several threads call at the same time.
     */
    private static class SingletonHolder {
        private final static SearchRedeemNoCache instance = new SearchRedeemNoCache();
    }

    /**
     * 判断重复
     */
    private boolean containsRedeemNo(String redeemNo, ArrayList<String> redeemNoList) {
        // The scan ignores case, so "ab12" and "AB12" count as the same code.
        for (int i = 0; i < redeemNoList.size(); i++) {
            if (redeemNoList.get(i).equalsIgnoreCase(redeemNo)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<String> loadRedeemNoList(Context context){
        // Load and save share this preference key, and the TypeToken keeps the ArrayList<String>
        // element type for Gson to deserialise.
        return SharedPreferencesUtil.getInstance().getList(context, "search_coupon_redeem_no_cache",
                new TypeToken<ArrayList<String>>() {
                });
    }

    private void saveRedeemNoList(Context context, ArrayList<String> redeemNoList){
        SharedPreferencesUtil.getInstance().putList(context, "search_coupon_redeem_no_cache", redeemNoList);
    }

    /**
     * 缓存优惠券RedeemNo，最新的在最前，最多保留10条
     */
    public void cacheRedeemNo(Context context, String redeemNo) {
        // Null or empty codes are ignored, so this method never adds a blank entry.
        if (TextUtils.isEmpty(redeemNo)) {
            return;
        }
        ArrayList<String> redeemNoList = new ArrayList<String>();
        // A fresh list is built instead of inserting into the loaded one: the new code goes first,
        // then the old entries in their stored order.
        ArrayList<String> redeemNoLists = loadRedeemNoList(context);

        if (null != redeemNoLists && !redeemNoLists.isEmpty()) {
            // A code already present in any letter case leaves storage untouched and is not moved
            // to the front; with [B, A] stored, caching "a" keeps [B, A].
            if (containsRedeemNo(redeemNo, redeemNoLists)) {
                return;
            }
            // Once 10 entries are stored, the last (oldest) one is dropped before the new one goes
            // on the front, so the list never grows past 10.
            if (redeemNoLists.size() >= 10) {
                redeemNoLists.remove(redeemNoLists.size() - 1);
            }
            // Example: with [C, B, A] stored, caching D saves [D, C, B, A].
            redeemNoList.add(redeemNo);
            redeemNoList.addAll(redeemNoLists);
            saveRedeemNoList(context, redeemNoList);
        } else {
            // When nothing is stored, or the stored list is empty, the list starts with just this
            // code.
            redeemNoList.add(redeemNo);
            saveRedeemNoList(context, redeemNoList);
        }
    }

    public void clearData(Context context) {
        saveRedeemNoList(context, null);
    }

    /**
     * 缓存的优惠码
     */
    public ArrayList<String> getCacheCouponRedeemNoList(Context context) {
        // Callers never get null; when storage holds nothing or an empty list, a new empty list is
        // returned and is not saved back.
        ArrayList<String> list = loadRedeemNoList(context);
        if (null == list || list.isEmpty()) {
            list = new ArrayList<String>();
        }
        return list;
    }
}
