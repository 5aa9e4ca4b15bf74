/*
 * Section response holding a list of results and a page object, each null when its key is absent.
 */
package com.torravio.btg.data.model.Toolbox.webapi;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torravio.btg.data.model.Toolbox.content.Page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseSection implements Serializable {

    @JsonProperty("result")
    private ArrayList<Result> result;

    @JsonProperty("page")
    private Page page;

    @JsonProperty("result")
    public ArrayList<Result> getResult() {
        return result;
    }

    /**
     * Because the setter is annotated too, Jackson fills "result" through it when reading; code
     * can also swap the list, and getResult then returns the new one.
     */
    @JsonProperty("result")
    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    @JsonProperty("page")
    public Page getPage() {
        return page;
    }
}
