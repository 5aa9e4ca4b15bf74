/*
 * Top-level shape of a JSON response that pairs one Content item with the list of Entitlement
 * renditions for it, plus a country string and a bookmark of any JSON type. Jackson builds the
 * nested Content and each Entitlement through their own setters, so unknown keys at each level
 * land in that level's own additionalProperties map.
 */
package com.torravio.btg.data.model.Toolbox.url;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseUrlToolbox implements Serializable{

    /**
     * Typed as Object, so its runtime class follows the JSON: Map, List, String, Number, Boolean
     * or null.
     */
    @JsonProperty("bookmark")
    private Object bookmark;
    @JsonProperty("content")
    private Content content;
    @JsonProperty("country")
    private String country;
    /**
     * Left null when "entitlements" is missing, so callers must null-check before iterating; an
     * empty array gives an empty list.
     */
    @JsonProperty("entitlements")
    private List<Entitlement> entitlements = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("bookmark")
    public Object getBookmark() {
        return bookmark;
    }

    @JsonProperty("content")
    public Content getContent() {
        return content;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("entitlements")
    public List<Entitlement> getEntitlements() {
        return entitlements;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("bookmark")
    public void setBookmark(Object bookmark) {
        this.bookmark = bookmark;
    }

    @JsonProperty("content")
    public void setContent(Content content) {
        this.content = content;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("entitlements")
    public void setEntitlements(List<Entitlement> entitlements) {
        this.entitlements = entitlements;
    }

}
