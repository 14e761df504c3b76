/*
 * Contract for hiding or showing a loading indicator and for showing an empty state.
 */
package app.cdb.home;

public interface ShopListener {
    void hideLoading();

    void showLoading();

    void showEmpty();
}
