/*
 * Profile list response: the JSON key "result" is bound to the differently named field
 * profileToolboxList, so renaming the field does not change the key.
 */
package com.torravio.btg.data.model.Toolbox.profile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseProfile implements Serializable {

    @JsonProperty("result")
    private List<ProfileToolbox> profileToolboxList;

    @JsonProperty("result")
    public List<ProfileToolbox> getProfileToolboxList() {
        return profileToolboxList;
    }
}
