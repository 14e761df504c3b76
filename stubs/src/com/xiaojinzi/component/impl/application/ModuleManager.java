// Stand-in for the component library's ModuleManager: loads each named module's generated class
// (com.xiaojinzi.component.impl.application.<Host>ModuleAppGenerated) and starts it once.
package com.xiaojinzi.component.impl.application;

import android.util.Log;

import com.xiaojinzi.component.Component;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final Map<String, ModuleApplicationImpl> modules = new LinkedHashMap<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void registerArr(String... hosts) {
        for (String host : hosts) {
            register(host);
        }
    }

    public synchronized void register(String host) {
        if (host == null || host.isEmpty() || modules.containsKey(host)) return;
        ModuleApplicationImpl module = findModule(host);
        if (module == null) {
            Log.w("Component", "no module named " + host);
            return;
        }
        modules.put(host, module);
        module.onCreate(Component.getApplication());
    }

    public synchronized void unregister(String host) {
        ModuleApplicationImpl module = modules.remove(host);
        if (module != null) module.onDestroy();
    }

    public synchronized boolean isRegistered(String host) {
        return modules.containsKey(host);
    }

    static ModuleApplicationImpl findModule(String host) {
        String name = ModuleManager.class.getPackage().getName() + "."
                + Character.toUpperCase(host.charAt(0)) + host.substring(1) + "ModuleAppGenerated";
        try {
            return (ModuleApplicationImpl) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }
}
