package com.google.ads.consent;

/** Stand-in for the legacy Consent SDK's ConsentStatus. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
