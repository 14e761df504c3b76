/*
 * Registers the sxAnywheelMap module with the component framework. It gives host, priority 0, the
 * AnyMapGGComponentLife lifecycle object and six map-related service classes named as strings.
 * That is the longest service list among these generated modules.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.lib_map_google.AnyMapGGComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelMapModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "sxAnywheelMap";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        // Added after super.initList(), so any inherited entries stay first.
        moduleAppList.add(new AnyMapGGComponentLife());
    }

    @Override
    public void initServiceList() {
        // The module's @ServiceAnno classes, registered with ServiceManager by name.
        super.initServiceList();
        // Six names are appended in this order after the base-class entries; each must match a
        // real class name exactly, since a string is not checked at compile time.
        serviceImplList.add("com.ralredex.lib_map_google.main.MapServiceImpl");
        serviceImplList.add("com.ralredex.lib_map_google.host.HostMapServiceImpl");
        serviceImplList.add("com.ralredex.lib_map_google.family.GoogleFamilyZoneServiceImpl");
        serviceImplList.add("com.ralredex.lib_map_google.gold.GoldParkingServiceImpl");
        serviceImplList.add("com.ralredex.lib_map_google.appeal.AppealMapServiceImpl");
        serviceImplList.add("com.ralredex.lib_map_google.cdb.CdbMapServiceImpl");
    }

}
