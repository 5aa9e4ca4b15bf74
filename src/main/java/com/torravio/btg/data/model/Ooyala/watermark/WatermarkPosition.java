/*
 * Nested position of a watermark, holding only an integer id.
 */
package com.torravio.btg.data.model.Ooyala.watermark;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WatermarkPosition implements Serializable {

    /**
     * A missing "id" leaves 0, which cannot be told apart from an explicit 0.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("id")
    public int getId() {
        return id;
    }
}
