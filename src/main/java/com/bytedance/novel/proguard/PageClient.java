package com.bytedance.novel.proguard;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import reader.core.ReaderClient;

/** The context of a page or an ad: the reader it belongs to and the services found by class. */
public class PageClient {
    private final WeakReference<ReaderClient> reader;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public PageClient(ReaderClient reader) {
        this.reader = new WeakReference<>(reader);
    }

    public WeakReference<ReaderClient> getReader() {
        return reader;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> void putService(Class<T> type, T service) {
        services.put(type, service);
    }
}
