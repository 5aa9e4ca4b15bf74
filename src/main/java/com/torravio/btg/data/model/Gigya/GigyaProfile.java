/*
 * Holds the email from the profile object that UserGigya carries under its profile key.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GigyaProfile implements Serializable {

    @JsonProperty("email")
    private String email;

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }
}
