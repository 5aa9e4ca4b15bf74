/*
 * Request body carrying account, profile and asset ids under snake_case keys; it has no getters,
 * so Jackson writes the annotated private fields themselves.
 */
package com.torravio.btg.data.model.Ooyala.favourite;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddFavouriteOoyala implements Serializable {

    @JsonProperty("account_id")
    private String accountId;

    @JsonProperty("profile_id")
    private String profileId;

    @JsonProperty("asset_id")
    private String assetId;

    public AddFavouriteOoyala() {
    }

    /**
     * A null argument leaves its key out of the written JSON, because of NON_NULL.
     */
    public AddFavouriteOoyala(String accountId, String profileId, String assetId) {
        this.accountId = accountId;
        this.profileId = profileId;
        this.assetId = assetId;
    }
}
