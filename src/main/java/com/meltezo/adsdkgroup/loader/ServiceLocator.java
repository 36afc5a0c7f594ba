/*
 * Caches one Retrofit service proxy per interface, keyed by canonical name, and creates each proxy
 * through ApiClient on its first request.
 */
package com.meltezo.adsdkgroup.loader;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

    private final Map<String, Object> services;

    private ServiceLocator() {
        services = new HashMap<>();
    }

    public static ServiceLocator getInstance() {
        return Holder.instance;
    }

    private <T> T createService(Class<T> service) {
        return ApiClient.getInstance().createService(service);
    }

    public <T> T getService(Class<T> service) {
        String serviceName = service.getCanonicalName();
        // The unchecked cast holds because each key is stored only with a proxy of that same
        // interface.
        T s = (T) services.get(serviceName);
        if (s != null) {
            return s;
        }
        s = createService(service);
        services.put(serviceName, s);
        return s;
    }

    private static class Holder {
        private static final ServiceLocator instance = new ServiceLocator();
    }

}
