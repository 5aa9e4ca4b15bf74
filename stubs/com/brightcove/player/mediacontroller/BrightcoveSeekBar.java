// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.brightcove.player.event.EventEmitter;

import java.util.HashMap;
import java.util.Map;

/**
 * Seek bar whose own change listener forwards to the onBrightcove* hooks; when the user lets go
 * it emits seekbarDraggingStop with the position.
 */
public class BrightcoveSeekBar extends SeekBar {
    private EventEmitter eventEmitter;

    public BrightcoveSeekBar(Context context) {
        this(context, null);
    }

    public BrightcoveSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BrightcoveSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onBrightcoveProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onBrightcoveStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onBrightcoveStopTrackingTouch(seekBar);
                if (eventEmitter != null) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("seekPosition", seekBar.getProgress());
                    eventEmitter.emit("seekbarDraggingStop", properties);
                }
            }
        });
    }

    void setEventEmitter(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public void onBrightcoveProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onBrightcoveStartTrackingTouch(SeekBar seekBar) {
    }

    public void onBrightcoveStopTrackingTouch(SeekBar seekBar) {
    }
}
