/*
 * One watermark entry read from JSON: a timestamp, a duration, a center flag and a nested position
 * object.
 */
package com.torravio.btg.data.model.Ooyala.watermark;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Watermark implements Serializable {

    /**
     * The three primitive fields default to 0 or false when their keys are missing, and NON_NULL
     * never drops them on writing, since they cannot be null.
     */
    @JsonProperty("timestamp")
    private long timestamp;

    @JsonProperty("duration")
    private int duration;

    @JsonProperty("center")
    private boolean center;

    @JsonProperty("position")
    private WatermarkPosition position;

    @JsonProperty("timestamp")
    public long getTimestamp() {
        return timestamp;
    }

    @JsonProperty("duration")
    public int getDuration() {
        return duration;
    }

    @JsonProperty("position")
    public WatermarkPosition getPosition() {
        return position;
    }

    @JsonProperty("center")
    public boolean getCenter() {
        return center;
    }
}
