/*
 * Registers the sxAnywheelLocation module with the component framework. It gives host, priority 0,
 * the AnyLocationGGComponentLife lifecycle object and two service classes by name, one for
 * location and one for region.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.lib_location_google.AnyLocationGGComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelLocationModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "sxAnywheelLocation";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        // Appended after the super call, so inherited entries come first.
        moduleAppList.add(new AnyLocationGGComponentLife());
    }

    @Override
    public void initServiceList() {
        // The module's @ServiceAnno classes, registered with ServiceManager by name.
        super.initServiceList();
        // Names are plain strings; keeping them in step with the real class names is manual, since
        // the compiler does not check them.
        serviceImplList.add("com.ralredex.lib_location_google.location.LocationServiceImpl");
        serviceImplList.add("com.ralredex.lib_location_google.region.RegionServiceImpl");
    }

}
