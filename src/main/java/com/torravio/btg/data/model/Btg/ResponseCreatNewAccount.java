/*
 * Jackson model that reads a JSON object with one "allocable" boolean; any other keys go into a
 * map and are written back unchanged on serialization.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseCreatNewAccount {

    /**
     * Boxed Boolean, so a missing or null "allocable" leaves this null rather than false, and
     * NON_NULL then omits it when written.
     */
    @JsonProperty("allocable")
    private Boolean allocable;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("allocable")
    public Boolean getAllocable() {
        return allocable;
    }

    /**
     * Each unknown key lands here; a repeated key keeps only its last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("allocable")
    public void setAllocable(Boolean allocable) {
        this.allocable = allocable;
    }

}
