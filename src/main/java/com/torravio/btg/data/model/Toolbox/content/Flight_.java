/*
 * Holds "start" and "end" as plain strings with no date parsing here, so callers get the text
 * exactly as sent; either is null when its key is missing.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Flight_ implements Serializable {

    @JsonProperty("start")
    private String start;

    @JsonProperty("end")
    private String end;

    @JsonProperty("start")
    public String getStart() {
        return start;
    }

    @JsonProperty("end")
    public String getEnd() {
        return end;
    }
}
