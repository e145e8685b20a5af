package com.google.firebase.remoteconfig;

/** Stand-in for Remote Config's settings (the stand-in fetches from a file, so they change nothing). */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
