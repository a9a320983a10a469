// Stand-in for the ad SDK's lifecycle manager: it shows no ads and does nothing with the calls
// that the activities hand it, so that the app's own code runs without the SDK.
package com.sdk.lifecycle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public class LifecycleManager {
    private static LifecycleManager instance;

    public static synchronized LifecycleManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
