/*
 * Three ad network choices; no behavior attaches to these constants.
 */
package weather;

public enum AdProvider {
    FACEBOOK, ADMOB, MOPUB
}
