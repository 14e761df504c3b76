/*
 * Keeps a most-recent-first list of up to nine distinct search keywords in the preferences store
 * under one key, through a lazily created singleton. addKeyword reads the stored list, drops the
 * oldest entry when full, prepends the new keyword and writes the whole list back. getKeywords and
 * clearKeywords read or overwrite the same key.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import reflect.TypeRef;

import app.storage2.PrefsStore2;

public class SearchHistory {
    private static final String HISTORY_KEY = "search_coupon_redeem_no_cache";

    private SearchHistory() {
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches this class,
     * and class initialisation runs once.
     */
    private static class SearchHistoryHolder {
        private static final SearchHistory INSTANCE = new SearchHistory();

        private static SearchHistory getInstance() {
            return INSTANCE;
        }
    }

    public static SearchHistory getInstance() {
        return SearchHistoryHolder.getInstance();
    }

    public void addKeyword(Context context, String keyword) {
        // Null or empty keywords never reach storage.
        if (TextUtils.isEmpty(keyword)) return;

        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> existing = loadKeywords(context);

        if (existing == null || existing.isEmpty()) {
            result.add(keyword);
            saveKeywords(context, result);
        } else if (!containsKeyword(keyword, existing)) {
            // A keyword already present, compared ignoring case, leaves the list unchanged and is
            // not moved to the front. With nine stored items, the last (oldest) is removed before
            // prepending: [a..i] plus j gives [j,a..h], so the size stays at nine.
            final int MAX_HISTORY_SIZE = 9;
            if (existing.size() >= MAX_HISTORY_SIZE) {
                int lastIndex = existing.size() - 1;
                existing.remove(lastIndex);
            }
            result.add(keyword);
            result.addAll(existing);
            saveKeywords(context, result);
        }
    }

    public void clearKeywords(Context context) {
        saveKeywords(context, null);
    }

    private boolean containsKeyword(String keyword, ArrayList<String> history) {
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).equalsIgnoreCase(keyword)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> getKeywords(Context context) {
        ArrayList<String> result = loadKeywords(context);
        // Callers always get a non-null list, because a missing or empty stored list becomes a
        // fresh empty list.
        if (result == null || result.isEmpty()) {
            return new ArrayList<>();
        }
        return result;
    }

    private ArrayList<String> loadKeywords(Context context) {
        return PrefsStore2.getInstance().getList(
                context,
                SearchHistory.HISTORY_KEY,
                new TypeRef<ArrayList<String>>() {
                });
    }

    private void saveKeywords(Context context, ArrayList<String> keywords) {
        PrefsStore2.getInstance().putList(
                context,
                SearchHistory.HISTORY_KEY,
                keywords);
    }
}
