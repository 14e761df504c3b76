// Stand-in for the component library's ServiceManager: a map from service interface to the implementation that
// a module registered (see ModuleApplicationImpl); get hands out that implementation, created on first use and
// kept when its @ServiceAnno says singleTon.
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.anno.ServiceAnno;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    private static final Map<Class<?>, Callable<?>> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static <T> void register(@NonNull Class<T> service, @NonNull Callable<? extends T> callable) {
        SERVICES.put(service, callable);
    }

    public static void unregister(@NonNull Class<?> service) {
        SERVICES.remove(service);
    }

    @Nullable
    public static <T> T get(@NonNull Class<T> service) {
        Callable<?> callable = SERVICES.get(service);
        if (callable == null) return null;
        try {
            return service.cast(callable.call());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + service.getName(), e);
        }
    }

    /**
     * Registers implClass for every interface that its @ServiceAnno names; returns those interfaces. A singleTon
     * class is created once, on first use, and shared by all its interfaces.
     */
    public static List<Class<?>> registerAnnotated(@NonNull Class<?> implClass, @NonNull Application application) {
        ServiceAnno anno = implClass.getAnnotation(ServiceAnno.class);
        List<Class<?>> services = new ArrayList<>();
        if (anno == null) return services;
        Callable<Object> factory = () -> create(implClass, application);
        Callable<Object> callable = anno.singleTon() ? new Singleton(factory) : factory;
        for (Class<?> service : anno.value()) {
            SERVICES.put(service, callable);
            services.add(service);
        }
        return services;
    }

    private static Object create(Class<?> implClass, Application application) throws Exception {
        for (Constructor<?> c : implClass.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 1 && p[0].isAssignableFrom(Application.class)) {
                c.setAccessible(true);
                return c.newInstance(application);
            }
        }
        Constructor<?> c = implClass.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static final class Singleton implements Callable<Object> {
        private final Callable<Object> factory;
        private volatile Object instance;

        Singleton(Callable<Object> factory) {
            this.factory = factory;
        }

        @Override
        public Object call() throws Exception {
            Object result = instance;
            if (result == null) {
                synchronized (this) {
                    result = instance;
                    if (result == null) instance = result = factory.call();
                }
            }
            return result;
        }
    }
}
