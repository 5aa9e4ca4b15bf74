// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;

import java.util.HashMap;
import java.util.Map;

public class BrightcoveExoPlayerVideoView extends BaseVideoView {
    private boolean streamConcurrencyEnabled;
    private Map<String, String> streamConcurrencyRequestHeaders = new HashMap<>();

    public BrightcoveExoPlayerVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVideoDisplay(new ExoPlayerVideoDisplayComponent(getEventEmitter()));
    }

    public void setStreamConcurrencyEnabled(boolean enabled) {
        streamConcurrencyEnabled = enabled;
    }

    public boolean isStreamConcurrencyEnabled() {
        return streamConcurrencyEnabled;
    }

    public void setStreamConcurrencyRequestHeaders(Map<String, String> headers) {
        streamConcurrencyRequestHeaders = headers;
    }

    public Map<String, String> getStreamConcurrencyRequestHeaders() {
        return streamConcurrencyRequestHeaders;
    }
}
