/*
 * Profile properties holding a single flag.
 */
package com.torravio.btg.data.model.Toolbox.profile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProfileProps implements Serializable {

    /**
     * Boxed Boolean: null when "isAdmin" is absent, and unboxing that null throws
     * NullPointerException.
     */
    @JsonProperty("isAdmin")
    private Boolean isAdmin;

    @JsonProperty("isAdmin")
    public Boolean getIsAdmin() {
        return isAdmin;
    }
}
