/*
 * Favourites listing whose strings arrive under "result", not "contents" as in the add and delete
 * responses, read into an ArrayList.
 */
package com.torravio.btg.data.model.Toolbox.favorite;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseGetFavoritesToolbox implements Serializable {

    @JsonProperty("result")
    private ArrayList<String> result;

    @JsonProperty("result")
    public ArrayList<String> getResult() {
        return result;
    }
}
