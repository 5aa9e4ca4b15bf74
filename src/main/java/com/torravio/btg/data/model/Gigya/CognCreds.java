/*
 * Holds the accessToken and configToken strings that UserGigya carries under its cognCreds key.
 * Jackson fills the annotated private fields.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CognCreds implements Serializable {

    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("configToken")
    private String configToken;

    @JsonProperty("accessToken")
    public String getAccessToken() {
        return accessToken;
    }

    @JsonProperty("configToken")
    public String getConfigToken() {
        return configToken;
    }
}
