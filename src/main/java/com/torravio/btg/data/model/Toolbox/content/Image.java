/*
 * Image reference reduced to its "url" string, kept as text and null when the key is absent.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image implements Serializable {

    @JsonProperty("url")
    private String url;

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }
}
