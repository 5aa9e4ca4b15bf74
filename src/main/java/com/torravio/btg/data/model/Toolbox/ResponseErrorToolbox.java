/*
 * Error body with an "error" message string and an "errors" value of any shape.
 */
package com.torravio.btg.data.model.Toolbox;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import unnamed.ErrorBody;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseErrorToolbox implements Serializable, ErrorBody {

    @JsonProperty("error")
    private String error;

    /**
     * Typed Object, so Jackson keeps whatever JSON sits here: an object becomes a Map, an array a
     * List.
     */
    @JsonProperty("errors")
    private Object errors;

    @JsonProperty("error")
    public String getError() {
        return error;
    }

    @JsonProperty("errors")
    public Object getErrors() {
        return errors;
    }
}
