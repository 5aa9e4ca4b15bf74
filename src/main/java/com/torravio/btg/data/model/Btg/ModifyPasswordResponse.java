/*
 * Reads only the EBMHeaderResponse of the password change answer, using RecoverPasswordResponse's
 * header type. Any other key fails the parse unless the mapper ignores unknown properties, as
 * BTGApp's mapper does.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer of the password change call; same header as RecoverPasswordResponse.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModifyPasswordResponse implements Serializable {

    @JsonProperty("EBMHeaderResponse")
    private RecoverPasswordResponse.EBMHeaderResponse eBMHeaderResponse;

    @JsonProperty("EBMHeaderResponse")
    public RecoverPasswordResponse.EBMHeaderResponse getEBMHeaderResponse() {
        return eBMHeaderResponse;
    }
}
