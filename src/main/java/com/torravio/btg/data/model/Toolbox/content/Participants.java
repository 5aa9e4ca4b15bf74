/*
 * Credits read as two string lists, "cast" and "director"; each may hold several entries and is
 * null when its key is missing.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Participants implements Serializable {

    @JsonProperty("cast")
    private List<String> cast;

    @JsonProperty("director")
    private List<String> director;

    @JsonProperty("cast")
    public List<String> getCast() {
        return cast;
    }

    @JsonProperty("director")
    public List<String> getDirector() {
        return director;
    }
}
