// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.Map;

/** Reports the activity's lifecycle to the video view's emitter. */
public class LifecycleUtil {
    public BaseVideoView baseVideoView;

    public LifecycleUtil(BaseVideoView baseVideoView) {
        this.baseVideoView = baseVideoView;
    }

    private void emit(String type, String key, Object value) {
        Map<String, Object> properties = new HashMap<>();
        if (key != null) {
            properties.put(key, value);
        }
        baseVideoView.getEventEmitter().emit(type, properties);
    }

    public void onCreate(Bundle savedInstanceState, Context context) {
        emit("activityCreated", "instanceState", savedInstanceState);
    }

    public void activityOnSaveInstanceState(Bundle bundle) {
        emit("activitySaveInstanceState", "instanceState", bundle);
    }

    public void onConfigurationChanged(Configuration configuration) {
        emit("configurationChanged", "configuration", configuration);
    }

    public void onRestart() {
        emit("activityRestarted", null, null);
    }

    public void activityOnStart() {
        emit("activityStarted", null, null);
    }

    public void activityOnResume() {
        emit("activityResumed", null, null);
    }

    public void activityOnPause() {
        emit("activityPaused", null, null);
    }

    public void activityOnStop() {
        emit("activityStopped", null, null);
    }

    public void activityOnDestroy() {
        emit("activityDestroyed", null, null);
    }
}
