/*
 * Root object of the account response, made of four nested parts: data, sessionInfo, cognCreds and
 * profile. Jackson fills all four. Only data has a setter, so it is the one part code can replace
 * after parsing before writing the object again.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Gigya account returned by login and stored whole under the GIGYA preference.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserGigya implements Serializable {

    @JsonProperty("data")
    private Data data;

    @JsonProperty("sessionInfo")
    private SessionInfo sessionInfo;

    @JsonProperty("cognCreds")
    private CognCreds cognCreds;

    @JsonProperty("profile")
    private GigyaProfile profile;

    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    @JsonProperty("sessionInfo")
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    @JsonProperty("cognCreds")
    public CognCreds getCognCreds() {
        return cognCreds;
    }

    @JsonProperty("profile")
    public GigyaProfile getProfile() {
        return profile;
    }
}
