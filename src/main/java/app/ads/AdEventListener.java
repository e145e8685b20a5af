package app.ads;

/**
 * Told by AdLoader's loader when the ad for a key has loaded, or when no ad loaded.
 */
public interface AdEventListener {
    void onAdLoaded(String key);

    void onAdFailedToLoad(int errorCode);
}
