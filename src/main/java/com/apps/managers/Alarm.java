package com.apps.managers;

/**
 * An entry of the forecast response's alarm list; the app reads none of its values.
 */
public class Alarm {
}
