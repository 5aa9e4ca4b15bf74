/*
 * Holds a video id and its playhead position, read from JSON through annotated private fields.
 */
package com.torravio.btg.data.model.Brightcove;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class XdrBrightcoveItemResponse implements Serializable {

    @JsonProperty("video_id")
    private String video_id;

    /**
     * A boxed Double, so a missing position stays null rather than 0.0. Callers must check for
     * null before unboxing.
     */
    @JsonProperty("playhead_seconds")
    private Double playhead_seconds;

    @JsonProperty("video_id")
    public String getVideo_id() {
        return video_id;
    }

    @JsonProperty("playhead_seconds")
    public Double getPlayhead_seconds() {
        return playhead_seconds;
    }
}
