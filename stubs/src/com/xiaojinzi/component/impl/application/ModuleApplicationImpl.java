// Stand-in for the component library's ModuleApplicationImpl, the base of the generated *ModuleAppGenerated
// classes: a module's lifecycle objects (moduleAppList) and its @ServiceAnno classes (serviceImplList, by name),
// which onCreate registers with ServiceManager before it starts the lifecycle objects.
package com.xiaojinzi.component.impl.application;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.application.IApplicationLifecycle;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class ModuleApplicationImpl implements IApplicationLifecycle {
    protected final List<IApplicationLifecycle> moduleAppList = new ArrayList<>();
    protected final List<String> serviceImplList = new ArrayList<>();
    private final List<Class<?>> registered = new ArrayList<>();

    @NonNull
    public abstract String getHost();

    public int getPriority() {
        return 0;
    }

    /** Fills moduleAppList; the generated subclass adds its module's lifecycle objects. */
    public void initList() {
    }

    /** Fills serviceImplList; the generated subclass adds its module's @ServiceAnno class names. */
    public void initServiceList() {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        moduleAppList.clear();
        serviceImplList.clear();
        initList();
        initServiceList();
        for (String name : serviceImplList) {
            try {
                registered.addAll(ServiceManager.registerAnnotated(Class.forName(name), application));
            } catch (ClassNotFoundException e) {
                Log.w("Component", getHost() + ": service class " + name + " is not in this build");
            }
        }
        for (IApplicationLifecycle lifecycle : moduleAppList) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onDestroy() {
        for (IApplicationLifecycle lifecycle : moduleAppList) {
            lifecycle.onDestroy();
        }
        for (Class<?> service : registered) {
            ServiceManager.unregister(service);
        }
        registered.clear();
    }
}
