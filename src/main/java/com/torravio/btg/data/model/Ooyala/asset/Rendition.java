/*
 * Holds only the video_id of one entry in an asset's renditions list.
 */
package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Rendition implements Serializable {

    @JsonProperty("video_id")
    private String videoId;

    @JsonProperty("video_id")
    public String getVideoId() {
        return videoId;
    }
}
