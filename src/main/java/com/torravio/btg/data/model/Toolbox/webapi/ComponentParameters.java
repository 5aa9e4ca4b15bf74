/*
 * Carries the settings of one component: list source and item limits, display modes such as
 * rowType, viewType, textMode and itemStyle, labels, a title, image and layout flags, and a nested
 * SectionLinked object. Jackson fills it through the annotated setters, for example when binding a
 * Component's "componentParameters" key. Keys it does not recognize go to additionalProperties, so
 * they survive re-serialization. Values are stored exactly as received, and no limit such as
 * maxItems is applied here.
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
public class ComponentParameters implements Serializable{

    /**
     * contentListDisplayItems and maxItems are independent nullable Longs. Nothing here requires
     * one to be no larger than the other, or either to be positive.
     */
    @JsonProperty("contentListDisplayItems")
    private Long contentListDisplayItems;
    @JsonProperty("fluid")
    private Boolean fluid;
    @JsonProperty("itemLabel")
    private String itemLabel;
    @JsonProperty("itemStyle")
    private String itemStyle;
    @JsonProperty("listSource")
    private String listSource;
    @JsonProperty("maxItems")
    private Long maxItems;
    @JsonProperty("noCroppingImages")
    private Boolean noCroppingImages;
    /**
     * rowType, viewType, textMode and itemStyle are free Strings, not enums, so any text in the
     * JSON is accepted. A value with different case or spelling is kept as-is rather than failing
     * deserialization.
     */
    @JsonProperty("rowType")
    private String rowType;
    /**
     * Bound as a nested SectionLinked object; both a JSON null and a missing key leave this field
     * null.
     */
    @JsonProperty("sectionLinked")
    private SectionLinked sectionLinked;
    @JsonProperty("textMode")
    private String textMode;
    @JsonProperty("title")
    private String title;
    @JsonProperty("viewType")
    private String viewType;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The returned map belongs to this instance, so writing to it changes the next JSON output of
     * this object.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("contentListDisplayItems")
    public Long getContentListDisplayItems() {
        return contentListDisplayItems;
    }

    @JsonProperty("fluid")
    public Boolean getFluid() {
        return fluid;
    }

    @JsonProperty("itemLabel")
    public String getItemLabel() {
        return itemLabel;
    }

    @JsonProperty("itemStyle")
    public String getItemStyle() {
        return itemStyle;
    }

    @JsonProperty("listSource")
    public String getListSource() {
        return listSource;
    }

    @JsonProperty("maxItems")
    public Long getMaxItems() {
        return maxItems;
    }

    @JsonProperty("noCroppingImages")
    public Boolean getNoCroppingImages() {
        return noCroppingImages;
    }

    @JsonProperty("rowType")
    public String getRowType() {
        return rowType;
    }

    @JsonProperty("sectionLinked")
    public SectionLinked getSectionLinked() {
        return sectionLinked;
    }

    @JsonProperty("textMode")
    public String getTextMode() {
        return textMode;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    /**
     * Jackson calls this for each key with no mapped field; a second value for the same key
     * replaces the first.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("contentListDisplayItems")
    public void setContentListDisplayItems(Long contentListDisplayItems) {
        this.contentListDisplayItems = contentListDisplayItems;
    }

    @JsonProperty("fluid")
    public void setFluid(Boolean fluid) {
        this.fluid = fluid;
    }

    @JsonProperty("itemLabel")
    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    @JsonProperty("itemStyle")
    public void setItemStyle(String itemStyle) {
        this.itemStyle = itemStyle;
    }

    @JsonProperty("listSource")
    public void setListSource(String listSource) {
        this.listSource = listSource;
    }

    @JsonProperty("maxItems")
    public void setMaxItems(Long maxItems) {
        this.maxItems = maxItems;
    }

    @JsonProperty("noCroppingImages")
    public void setNoCroppingImages(Boolean noCroppingImages) {
        this.noCroppingImages = noCroppingImages;
    }

    @JsonProperty("rowType")
    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    @JsonProperty("sectionLinked")
    public void setSectionLinked(SectionLinked sectionLinked) {
        this.sectionLinked = sectionLinked;
    }

    @JsonProperty("textMode")
    public void setTextMode(String textMode) {
        this.textMode = textMode;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("viewType")
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

}
