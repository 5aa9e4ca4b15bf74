/*
 * Metadata of a collection: an ordering list of strings and a custom-metadata list. Each is null
 * when its key is missing.
 */
package com.torravio.btg.data.model.Ooyala.collection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CollectionMetadata implements Serializable {

    @JsonProperty("ordering")
    private List<String> ordering;

    /**
     * The Java name is customMetadata, but the wire key keeps the hyphen.
     */
    @JsonProperty("custom-metadata")
    private List<CustomMetadatum> customMetadata;

    @JsonProperty("ordering")
    public List<String> getOrdering() {
        return ordering;
    }

    @JsonProperty("custom-metadata")
    public List<CustomMetadatum> getCustomMetadata() {
        return customMetadata;
    }
}
