package com.google.android.gms.dynamic;

/**
 * Stand-in for Play Services' com.google.android.gms.dynamic.IObjectWrapper: an opaque handle.
 */
public interface IObjectWrapper {
}
