/*
 * One profile as read from JSON: a string id, a name and a nested properties object; props is null
 * when the body has no "props", so getProps().getIsAdmin() would then throw NullPointerException.
 */
package com.torravio.btg.data.model.Toolbox.profile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProfileToolbox implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("props")
    private ProfileProps props;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("props")
    public ProfileProps getProps() {
        return props;
    }
}
