package app.maps;

public final class MapInitializer {

    /**
     * The map renderer reported to a MapClickCallback.
     */
    public enum Variant {
        LEGACY,
        LATEST
    }
}
