/*
 * Jackson model for a JSON object with an "accepted" boolean plus a map of any other keys; the
 * class also supports Java serialization.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseValidateVersion implements Serializable {

    /**
     * Boxed: null when "accepted" is missing, so callers face three states (true, false, null)
     * rather than two.
     */
    @JsonProperty("accepted")
    private Boolean accepted;
    /**
     * For Java serialization to succeed, every value stored here must itself be serializable. The
     * values Jackson normally produces (strings, numbers, maps, lists) meet this.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("accepted")
    public Boolean getAccepted() {
        return accepted;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("accepted")
    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
