/*
 * Provides the singleton CdbHomeService, which reports whether the near-store mode flag in
 * NearStoreConstants is set and logs once when the service is built.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.util.Logger;

import com.ralredex.ebike.protablebattery.constant.NearStoreConstants;

import com.ralredex.lib_base.service.cdb.CdbHomeService;

@ServiceAnno(singleTon = true, value = CdbHomeService.class)
public class CdbHomeServiceImpl implements CdbHomeService {

    private Context context;

    public CdbHomeServiceImpl(@NonNull Application context) {
        this.context = context;

        Logger.getInstance().log("map", "创建了 CdbHomeServiceImpl 服务");

    }


    @Override
    public boolean storeModel() {

        // Reads the shared flag on every call, so the result follows whatever value the home
        // screen last set.
        return NearStoreConstants.INSTANCE.getStoreModel();
    }
}
