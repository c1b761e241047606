// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException (firebase-config, not served here): fetching too often.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
