/*
 * Wraps the assets array of a response. The list is null when the key is missing and empty for an
 * empty array.
 */
package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseAsset implements Serializable {

    @JsonProperty("assets")
    private List<Asset> assets;

    @JsonProperty("assets")
    public List<Asset> getAssets() {
        return assets;
    }
}
