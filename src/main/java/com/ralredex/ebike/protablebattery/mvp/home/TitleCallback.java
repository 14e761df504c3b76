/*
 * Click handlers: left and right buttons, search, clearing search and starting guidance to
 * coordinates.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

public interface TitleCallback {

    void onClickRight();

    void onClickClearSearch();

    void onClickGuide(double destinationLat, double destinationLng, String address);

    void onClickLeft();

    void onClickSearch();
}
