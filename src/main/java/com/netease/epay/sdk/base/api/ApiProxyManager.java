package com.netease.epay.sdk.base.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's optional services by interface (e.g. IHKEService): a module registers its
 * implementation, callers visit it by the interface.
 */
public class ApiProxyManager {
    private static final ApiProxyManager INSTANCE = new ApiProxyManager();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ApiProxyManager get() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> api, T impl) {
        services.put(api, impl);
    }

    /** The registered implementation; an unregistered service is a programming error of the caller. */
    public synchronized <T> T visit(Class<T> api) {
        Object impl = services.get(api);
        if (impl == null) {
            throw new IllegalStateException("no implementation registered for " + api.getName());
        }
        return api.cast(impl);
    }
}
