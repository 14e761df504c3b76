/*
 * Implements the appeal page's AppealMapService by handing each call to
 * map.MapController.getInstance(), so this object keeps no map state of its own. It is declared as
 * a singleton service and built with the Application. showMap gives the controller the activity
 * and the container to draw into. The locate and listener calls then act on that controller, and
 * clearMapResource calls its reset.
 */
package com.ralredex.lib_map_google.appeal;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.util.Logger;

import app.callback2.OnResultListener;

import com.ralredex.lib_base.service.appeal.AppealMapService;

import map.MapController;

/**
 * 申诉地图页面地图填充服务
 */
@ServiceAnno(value = AppealMapService.class,singleTon = true)
public class AppealMapServiceImpl implements AppealMapService {
    private Context context;

    public AppealMapServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("map", "创建了 AppealMapService 服务");

    }

    /**
     * The saved-instance Bundle, the activity and the FrameLayout that holds the map are passed to
     * initMap2 unchanged, with no null checks at this level.
     */
    @Override
    public void showMap(Bundle savedInstanceState, FragmentActivity mActivity, FrameLayout mapLayout) {
        MapController.getInstance().initMap2(savedInstanceState,mActivity,mapLayout);
    }


    @Override
    public void clickLocation() {
        MapController.getInstance().locateCurrent();
    }

    /**
     * The listener is handed straight to the controller. When and with what result it is called is
     * decided there, not here.
     */
    @Override
    public void setAddressListener(OnResultListener onResultListener) {
        MapController.getInstance().setListener(onResultListener);
    }

    /**
     * Forwards to reset on the same getInstance() controller that showMap initialised.
     */
    @Override
    public void clearMapResource() {
        MapController.getInstance().reset();
    }
}
