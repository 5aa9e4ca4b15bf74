/*
 * Holds one custom key and value read from JSON whose property names are hyphenated; the
 * annotations on the fields and getters bind "custom-key" and "custom-value" to the camel-case
 * Java names.
 */
package com.torravio.btg.data.model.Ooyala.collection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomMetadatum implements Serializable {

    @JsonProperty("custom-key")
    private String customKey;

    @JsonProperty("custom-value")
    private String customValue;

    @JsonProperty("custom-key")
    public String getCustomKey() {
        return customKey;
    }

    @JsonProperty("custom-value")
    public String getCustomValue() {
        return customValue;
    }
}
