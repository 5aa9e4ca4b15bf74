/*
 * Binds a cookie name and value pair received as JSON. Unknown keys are kept in
 * additionalProperties and written back at the top level. Null fields are omitted, and the class
 * is Java-Serializable so it can be stored in serialised form.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SessionInfo implements Serializable {

    @JsonProperty("cookieName")
    private String cookieName;

    @JsonProperty("cookieValue")
    private String cookieValue;

    /**
     * Java serialization of a SessionInfo succeeds only if every value stored here is itself
     * Serializable. Values produced by Jackson for plain JSON maps, lists, strings and numbers
     * meet that.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Returns null when the input had no cookieName key, and the field is then left out when the
     * object is written.
     */
    @JsonProperty("cookieName")
    public String getCookieName() {
        return cookieName;
    }

    @JsonProperty("cookieValue")
    public String getCookieValue() {
        return cookieValue;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("cookieName")
    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    @JsonProperty("cookieValue")
    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

}
