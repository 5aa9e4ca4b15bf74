/*
 * Response wrapper whose "watermarks" array becomes a list of Watermark objects; the list is null
 * when the key is absent.
 */
package com.torravio.btg.data.model.Ooyala.watermark;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseWatermark implements Serializable {

    @JsonProperty("watermarks")
    private List<Watermark> watermarks;

    @JsonProperty("watermarks")
    public List<Watermark> getWatermarks() {
        return watermarks;
    }
}
