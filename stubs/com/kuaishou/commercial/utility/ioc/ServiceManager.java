// Replacement for the host SDK's IoC container (outside code that no registry serves). It holds the
// application context and one instance per type: a registered one, or else a concrete class with a
// no-arg constructor, created on its first get and kept.
package com.kuaishou.commercial.utility.ioc;

import android.content.Context;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    private static volatile Context context;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceManager() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static <T> void register(Class<T> type, T impl) {
        synchronized (services) {
            services.put(type, impl);
        }
    }

    public static <T> T get(Class<T> type) {
        synchronized (services) {
            Object service = services.get(type);
            if (service == null && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                try {
                    Constructor<T> constructor = type.getConstructor();
                    service = constructor.newInstance();
                    services.put(type, service);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
            return type.cast(service);
        }
    }
}
