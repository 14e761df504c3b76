/*
 * Implements CdbMapService as a singleton that forwards every interface call to
 * CdbMapController.getInstance(). Map setup, locating, marker lists, selection, padding and
 * distance queries all work on that one controller, so their effects depend on the order in which
 * the page calls them. Return values (distance text, distance info, visible distance, follow
 * flags, marker lists) come straight from the controller without any change here.
 */
package com.ralredex.lib_map_google.cdb;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.lib_base.bean.DistanceInfoWrap;
import com.ralredex.lib_base.bean.cdb.CdbJg;

import app.util.Logger;

import java.util.List;

import com.ralredex.lib_base.service.cdb.CdbMapService;

import app.map3.CdbMapController;

@ServiceAnno(value = CdbMapService.class,singleTon = true)
public class CdbMapServiceImpl implements CdbMapService {
    private Context context;

    public CdbMapServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("map", "创建了 CdbMapService 服务");

    }


    @Override
    public void initMap(Bundle savedInstanceState, FragmentActivity mActivity, FrameLayout mapLayout) {
        CdbMapController.getInstance().init(savedInstanceState,mActivity,mapLayout);
    }

    /**
     * The flag b is passed unchanged to locateMe, and its meaning is defined by the controller.
     */
    @Override
    public void clickLocation(boolean b) {
        CdbMapController.getInstance().locateMe(b);
    }

    /**
     * Forwards the list and the check-image flag to showCdbList. This layer does not filter or
     * copy the list.
     */
    @Override
    public void refreshNearJgList(List<CdbJg> list, boolean isShowCheckImg) {
        CdbMapController.getInstance().showCdbList(list,isShowCheckImg);
    }


    /**
     * Calls resetSelection, while clearMapOnly below calls clearSelectionQuiet. These are two
     * separate controller operations, so callers should choose the one that matches the interface
     * method they mean.
     */
    @Override
    public void clearMap() {
        CdbMapController.getInstance().resetSelection();
    }

    /**
     * The id and message are forwarded as a pair to selectCdb, which uses the id to choose the
     * marker and the message as its tip text.
     */
    @Override
    public void showMarkerFreeTipMsg(long showTipId, String showTipMsg) {
        CdbMapController.getInstance().selectCdb(showTipId,showTipMsg);
    }

    @Override
    public void locationUpdate(Location lastLocation) {
        CdbMapController.getInstance().onLocationChanged(lastLocation);
    }

    @Override
    public void searchLocation(double latitude, double longitude) {
        CdbMapController.getInstance().searchAt(latitude,longitude);
    }

    /**
     * Tears down through destroy2 rather than resetSelection. This is the heavier of the clear
     * operations offered here.
     */
    @Override
    public void clearResource() {
        CdbMapController.getInstance().destroy2();
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        CdbMapController.getInstance().setMapPadding(left,top,right,bottom);
    }

    /**
     * Not part of CdbMapService, so it can only be reached through this concrete class. Returns
     * the controller's default distance text as is.
     */
    public String getTargetDistance() {
        return CdbMapController.getInstance().getDefaultDistanceText();
    }

    @Override
    public void showSearchGuideRoute(CdbJg cdbJg) {
        CdbMapController.getInstance().selectCdbItem(cdbJg);
    }

    /**
     * Returns getVisibleDistance as a double, with no unit conversion in this layer.
     */
    @Override
    public double screenHalfMap() {
        return CdbMapController.getInstance().getVisibleDistance();
    }

    @Override
    public DistanceInfoWrap getTargetDistanceNew() {
       return  CdbMapController.getInstance().getDistanceInfoOrReset();
    }

    @Override
    public void clearMapOnly() {
        CdbMapController.getInstance().clearSelectionQuiet();

    }

    /**
     * The boolean from startLocationFollow is passed back unchanged. updateSearchGuideJg does the
     * same with resumeLocationFollow.
     */
    @Override
    public boolean updateNearbyOutlet() {
        return CdbMapController.getInstance().startLocationFollow();
    }

    @Override
    public boolean updateSearchGuideJg() {
        return CdbMapController.getInstance().resumeLocationFollow();
    }

    /**
     * The zoom level is passed through without any range check.
     */
    @Override
    public void moveToLastSearchLocation(int zoom) {
        CdbMapController.getInstance().moveToLastSearchLocation(zoom);
    }

    /**
     * Returns whatever list the controller holds for the centre marker. It is not copied here.
     */
    @Override
    public List<CdbJg> centerMarkerCdbList() {
        return CdbMapController.getInstance().centerMarkerCdbList();
    }
}
