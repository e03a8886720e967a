// Stand-in for Firebase Remote Config (its server can't be had here). The server's values come
// from the properties file that the system property firebase.remoteconfig names: fetch succeeds
// with that file's values, and fails when the setting or the file is missing. activateFetched
// makes the fetched values the ones that getString and getBoolean read.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String SERVER_PROPERTY = "firebase.remoteconfig";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties fetched;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    // Each fetch reads the file anew, so the cache expiration has nothing to keep.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String path = System.getProperty(SERVER_PROPERTY);
        if (path == null) {
            source.setException(new IOException("No remote config server: " + SERVER_PROPERTY + " is not set"));
            return source.getTask();
        }
        try (InputStream in = new FileInputStream(path)) {
            Properties values = new Properties();
            values.load(in);
            fetched = values;
            source.setResult(null);
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }
}
