/*
 * Favourites object whose "contents" list of strings is declared as ArrayList, so Jackson builds
 * that concrete class and callers get it without a cast.
 */
package com.torravio.btg.data.model.Toolbox.favorite;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class FavoriteToolbox implements Serializable {

    @JsonProperty("contents")
    private ArrayList<String> contents;

    @JsonProperty("contents")
    public ArrayList<String> getContents() {
        return contents;
    }
}
