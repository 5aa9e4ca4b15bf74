package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of an asset's parents list: the related item's id, type and display name, each null
 * when its key is missing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Parent implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("display_name")
    public String getDisplayName() {
        return displayName;
    }
}
