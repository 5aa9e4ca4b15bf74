/*
 * Models one layout component read from JSON: its active flag, type, id, section, order and
 * parent, together with nested ComponentParameters, GridPosition, Life and Schedule objects.
 * Jackson creates each nested object through its own setters, so a missing nested key leaves the
 * matching field null, and NON_NULL then drops it on output. The class holds data only; nothing
 * here sorts components by order or resolves parentComponent.
 */
package com.torravio.btg.data.model.Toolbox.webapi;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Component implements Serializable{

    @JsonProperty("active")
    private Boolean active;
    /**
     * Bound as a nested object rather than a Map, so its keys go through the ComponentParameters
     * setters, and its unknown keys land in that object's map, not in this one.
     */
    @JsonProperty("componentParameters")
    private ComponentParameters componentParameters;
    @JsonProperty("componentType")
    private String componentType;
    @JsonProperty("gridPosition")
    private GridPosition gridPosition;
    @JsonProperty("id")
    private String id;
    @JsonProperty("lazyLoadItems")
    private Boolean lazyLoadItems;
    @JsonProperty("life")
    private Life life;
    /**
     * A nullable Long, so code comparing two components by order must handle null first, since
     * unboxing a null throws NullPointerException.
     */
    @JsonProperty("order")
    private Long order;
    /**
     * Held as a plain String, not a nested Component, so this class neither links to nor checks
     * the parent it names.
     */
    @JsonProperty("parentComponent")
    private String parentComponent;
    @JsonProperty("schedule")
    private Schedule schedule;
    @JsonProperty("section")
    private String section;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("active")
    public Boolean getActive() {
        return active;
    }

    /**
     * Returns the map object itself, so edits made through it show up in the next serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("componentParameters")
    public ComponentParameters getComponentParameters() {
        return componentParameters;
    }

    @JsonProperty("componentType")
    public String getComponentType() {
        return componentType;
    }

    @JsonProperty("gridPosition")
    public GridPosition getGridPosition() {
        return gridPosition;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("lazyLoadItems")
    public Boolean getLazyLoadItems() {
        return lazyLoadItems;
    }

    @JsonProperty("life")
    public Life getLife() {
        return life;
    }

    @JsonProperty("order")
    public Long getOrder() {
        return order;
    }

    @JsonProperty("parentComponent")
    public String getParentComponent() {
        return parentComponent;
    }

    @JsonProperty("schedule")
    public Schedule getSchedule() {
        return schedule;
    }

    @JsonProperty("section")
    public String getSection() {
        return section;
    }

    @JsonProperty("active")
    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Each key not matched by a field is put here; if an extra key is repeated in the input, only
     * its last value is kept.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("componentParameters")
    public void setComponentParameters(ComponentParameters componentParameters) {
        this.componentParameters = componentParameters;
    }

    @JsonProperty("componentType")
    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    @JsonProperty("gridPosition")
    public void setGridPosition(GridPosition gridPosition) {
        this.gridPosition = gridPosition;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("lazyLoadItems")
    public void setLazyLoadItems(Boolean lazyLoadItems) {
        this.lazyLoadItems = lazyLoadItems;
    }

    @JsonProperty("life")
    public void setLife(Life life) {
        this.life = life;
    }

    @JsonProperty("order")
    public void setOrder(Long order) {
        this.order = order;
    }

    @JsonProperty("parentComponent")
    public void setParentComponent(String parentComponent) {
        this.parentComponent = parentComponent;
    }

    @JsonProperty("schedule")
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @JsonProperty("section")
    public void setSection(String section) {
        this.section = section;
    }

}
