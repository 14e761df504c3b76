/*
 * Callback set for shop events: a count, a located point with shop id, a radius, retry, empty,
 * start, stop, finish, and loading or visibility changes.
 */
package app.cdb.home;

public interface ShopCallback {
    void onCount(int cnt);

    void onLocate(String lat, String lng, int shopId);

    void onRadius(int radius);

    void onRetry();

    void onEmpty();

    void onFinish();

    void onStart();

    void onStop();

    void setLoading(boolean show);

    void setVisible(boolean show);
}
