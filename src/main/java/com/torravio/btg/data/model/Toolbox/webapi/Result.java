/*
 * One result entry wrapping a single content object under "content"; the getter returns null when
 * that key is missing.
 */
package com.torravio.btg.data.model.Toolbox.webapi;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torravio.btg.data.model.Toolbox.content.Content;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Result implements Serializable {

    @JsonProperty("content")
    private Content content;

    @JsonProperty("content")
    public Content getContent() {
        return content;
    }
}
