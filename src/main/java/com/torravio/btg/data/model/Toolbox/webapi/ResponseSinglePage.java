/*
 * Page response read as three parts: items keyed by string, a list of components, and
 * itemsByComponent mapping each string key to a list of strings.
 */
package com.torravio.btg.data.model.Toolbox.webapi;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseSinglePage implements Serializable {

    @JsonProperty("items")
    private Map<String,Result> items;

    @JsonProperty("components")
    private List<Component> components;

    /**
     * Declared as LinkedHashMap, so its keys stay in the order the JSON listed them.
     */
    @JsonProperty("itemsByComponent")
    private LinkedHashMap<String,ArrayList<String>> itemsByComponent;

    @JsonProperty("items")
    public Map<String,Result> getItems() {
        return items;
    }

    /**
     * Annotated, so Jackson uses it to fill "items"; a caller may also replace the whole map.
     */
    @JsonProperty("items")
    public void setItems(Map<String,Result> items) {
        this.items = items;
    }

    @JsonProperty("components")
    public List<Component> getComponents() {
        return components;
    }

    @JsonProperty("itemsByComponent")
    public LinkedHashMap<String,ArrayList<String>> getItemsByComponent() {
        return itemsByComponent;
    }
}
