/*
 * Two speed units, kilometres or miles per hour.
 */
package weather;

public enum SpeedUnit {
    KMPH, MPH
}
