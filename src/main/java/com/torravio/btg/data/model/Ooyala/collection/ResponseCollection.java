/*
 * Wraps a JSON response whose "results" array Jackson reads into a list of collection items, which
 * the getter returns unchanged.
 */
package com.torravio.btg.data.model.Ooyala.collection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseCollection implements Serializable {

    @JsonProperty("results")
    private List<CollectionsOoyala> results;

    @JsonProperty("results")
    public List<CollectionsOoyala> getResults() {
        // Null when the response has no "results" key.
        return results;
    }
}
