/*
 * Holds only the id of one entry in an asset's channels list.
 */
package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Channels implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("id")
    public String getId() {
        return id;
    }
}
