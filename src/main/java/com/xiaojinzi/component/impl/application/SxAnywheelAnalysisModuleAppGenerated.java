/*
 * Registers the sxAnywheelAnalysis module with the component framework. It gives a host name and
 * priority 0, adds one AnyAnalysisComponentLife lifecycle object, and names one service class.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.lib_analysis.AnyAnalysisComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelAnalysisModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "sxAnywheelAnalysis";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        // The super call runs first, then this module's single lifecycle object is appended.
        moduleAppList.add(new AnyAnalysisComponentLife());
    }

    @Override
    public void initServiceList() {
        // The module's @ServiceAnno classes, registered with ServiceManager by name.
        super.initServiceList();
        // A fully qualified class name, not an instance, so nothing here checks it at compile
        // time.
        serviceImplList.add("com.ralredex.lib_analysis.DataAnalysisServiceImpl");
    }

}
