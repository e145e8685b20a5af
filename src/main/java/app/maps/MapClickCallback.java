/*
 * Single-method callback whose onClick receives a MapInitializer.Variant value.
 */
package app.maps;

public interface MapClickCallback {
    void onClick(MapInitializer.Variant variant);
}
