package com.google.android.gms.dynamic;

/**
 * Stand-in for Play Services' com.google.android.gms.dynamic.ObjectWrapper: wraps an object in an
 * IObjectWrapper and back.
 */
public final class ObjectWrapper<T> implements IObjectWrapper {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        return ((ObjectWrapper<T>) wrapper).wrapped;
    }
}
