/*
 * Reads the urlToken string from a JSON response. With no setter, Jackson fills the annotated
 * private field directly.
 */
package com.torravio.btg.data.model.Akamai;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShortTokenResponse implements Serializable {

    @JsonProperty("urlToken")
    private String urlToken;

    @JsonProperty("urlToken")
    public String getUrlToken() {
        return urlToken;
    }
}
