// Stand-in for Firebase Remote Config, which no registry here serves: just the members that the app calls.
// There is no config server: the settings are kept, and a fetch activates nothing.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Answers whether new values were activated: never, without a server. */
    public boolean fetchAndActivate() {
        // Firebase returns a Task<Boolean>, but this answers false at once.
        return false;
    }
}
