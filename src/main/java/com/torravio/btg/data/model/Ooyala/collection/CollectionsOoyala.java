/*
 * One collection from a JSON response: its id, display name and a nested CollectionMetadata block
 * holding ordering and custom metadata. Jackson fills the annotated private fields, and each one
 * is null when its key is missing.
 */
package com.torravio.btg.data.model.Ooyala.collection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CollectionsOoyala implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("metadata")
    private CollectionMetadata metadata;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("display_name")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("metadata")
    public CollectionMetadata getMetadata() {
        return metadata;
    }
}
