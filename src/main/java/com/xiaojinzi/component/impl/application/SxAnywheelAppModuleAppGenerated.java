/*
 * Registers the sxAnywheelApp module with the component framework. It supplies host, priority 0,
 * the AnyAppComponentLife lifecycle object and five service implementations listed by class name.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.ebike.AnyAppComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelAppModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        // Host key for this module; each generated class in this package returns a different one.
        return "sxAnywheelApp";
    }

    @Override
    public int getPriority() {
        // Every generated module shown here uses priority 0.
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        moduleAppList.add(new AnyAppComponentLife());
    }

    @Override
    public void initServiceList() {
        // The module's @ServiceAnno classes, registered with ServiceManager by name.
        super.initServiceList();
        // These five names go after whatever the base class adds; renaming any listed class means
        // editing its string here, because a string name is not checked at compile time.
        serviceImplList.add("com.ralredex.ebike.serviceimpl.ConfigServiceImpl");
        serviceImplList.add("com.ralredex.ebike.serviceimpl.MarkerServiceImpl");
        serviceImplList.add("com.ralredex.ebike.serviceimpl.NotifyCationHandleServiceImpl");
        serviceImplList.add("com.ralredex.ebike.serviceimpl.WearMainServiceImpl");
        serviceImplList.add("com.ralredex.ebike.protablebattery.mvp.home.CdbHomeServiceImpl");
    }

}
