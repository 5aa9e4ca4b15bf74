/*
 * Add-favourite response in which the favourites sit one level down, under "favoriteToolbox",
 * rather than at the top of the body.
 */
package com.torravio.btg.data.model.Toolbox.favorite;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseAddFavoriteToolbox implements Serializable {

    @JsonProperty("favoriteToolbox")
    private FavoriteToolbox favoriteToolbox;

    @JsonProperty("favoriteToolbox")
    public FavoriteToolbox getFavoriteToolbox() {
        return favoriteToolbox;
    }
}
