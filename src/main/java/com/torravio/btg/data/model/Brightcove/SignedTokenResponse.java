/*
 * Reads jwt and adConfigId from a JSON response into annotated private fields. A key that is
 * missing leaves its field null, and NON_NULL leaves null fields out when the object is written.
 */
package com.torravio.btg.data.model.Brightcove;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SignedTokenResponse implements Serializable {

    @JsonProperty("jwt")
    private String jwt;

    @JsonProperty("adConfigId")
    private String adConfigId;

    @JsonProperty("jwt")
    public String getJwt() {
        return jwt;
    }

    @JsonProperty("adConfigId")
    public String getAdConfigId() {
        return adConfigId;
    }
}
