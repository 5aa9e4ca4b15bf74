/*
 * Describes one playable rendition of a content item: its stream URL, extension, type, bit rate
 * and frame size, DRM data, and flags for dubbing, captions, text tracks and credentialed
 * requests. Jackson binds each JSON key through the matching annotated field and accessors. It
 * collects unknown keys in additionalProperties and, when writing, puts them back beside the known
 * ones while leaving out nulls. The drm field nests a Drm object, and Java serialization of an
 * Entitlement fails with NotSerializableException if a non-null Drm is not Serializable.
 */
package com.torravio.btg.data.model.Toolbox.url;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torravio.btg.data.model.Toolbox.content.Drm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Entitlement implements Serializable{

    /**
     * Boxed Integer, so a missing value stays null, while a JSON number outside int range cannot
     * be bound here and makes deserialization fail.
     */
    @JsonProperty("bitRate")
    private Integer bitRate;
    @JsonProperty("contentType")
    private String contentType;
    @JsonProperty("drm")
    private Drm drm;
    /**
     * Starts as null, not as an empty list, so the getter returns null when "drmTypes" is absent.
     * An empty JSON array instead yields an empty list, which is non-null and is written back as
     * [].
     */
    @JsonProperty("drmTypes")
    private List<String> drmTypes = null;
    @JsonProperty("dubbed")
    private Boolean dubbed;
    @JsonProperty("extension")
    private String extension;
    @JsonProperty("hasDRM")
    private Boolean hasDRM;
    /**
     * height and width can each be null on their own, so code reading a frame size must check both
     * before unboxing or a NullPointerException follows.
     */
    @JsonProperty("height")
    private Integer height;
    @JsonProperty("openCaptions")
    private Boolean openCaptions;
    @JsonProperty("textTracks")
    private Boolean textTracks;
    @JsonProperty("type")
    private String type;
    @JsonProperty("url")
    private String url;
    @JsonProperty("width")
    private Integer width;
    @JsonProperty("withCredentials")
    private Boolean withCredentials;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("bitRate")
    public Integer getBitRate() {
        return bitRate;
    }

    @JsonProperty("contentType")
    public String getContentType() {
        return contentType;
    }

    @JsonProperty("drm")
    public Drm getDrm() {
        return drm;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this Entitlement.
     */
    @JsonProperty("drmTypes")
    public List<String> getDrmTypes() {
        return drmTypes;
    }

    @JsonProperty("dubbed")
    public Boolean getDubbed() {
        return dubbed;
    }

    @JsonProperty("extension")
    public String getExtension() {
        return extension;
    }

    @JsonProperty("hasDRM")
    public Boolean getHasDRM() {
        return hasDRM;
    }

    @JsonProperty("height")
    public Integer getHeight() {
        return height;
    }

    @JsonProperty("openCaptions")
    public Boolean getOpenCaptions() {
        return openCaptions;
    }

    @JsonProperty("textTracks")
    public Boolean getTextTracks() {
        return textTracks;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("width")
    public Integer getWidth() {
        return width;
    }

    @JsonProperty("withCredentials")
    public Boolean getWithCredentials() {
        return withCredentials;
    }

    /**
     * Key matching is by exact, case-sensitive name by default, so a key that differs even
     * slightly from every mapped name, such as "drm_types", ends up here.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("bitRate")
    public void setBitRate(Integer bitRate) {
        this.bitRate = bitRate;
    }

    @JsonProperty("contentType")
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("drm")
    public void setDrm(Drm drm) {
        this.drm = drm;
    }

    @JsonProperty("drmTypes")
    public void setDrmTypes(List<String> drmTypes) {
        this.drmTypes = drmTypes;
    }

    @JsonProperty("dubbed")
    public void setDubbed(Boolean dubbed) {
        this.dubbed = dubbed;
    }

    @JsonProperty("extension")
    public void setExtension(String extension) {
        this.extension = extension;
    }

    @JsonProperty("hasDRM")
    public void setHasDRM(Boolean hasDRM) {
        this.hasDRM = hasDRM;
    }

    @JsonProperty("height")
    public void setHeight(Integer height) {
        this.height = height;
    }

    @JsonProperty("openCaptions")
    public void setOpenCaptions(Boolean openCaptions) {
        this.openCaptions = openCaptions;
    }

    @JsonProperty("textTracks")
    public void setTextTracks(Boolean textTracks) {
        this.textTracks = textTracks;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("width")
    public void setWidth(Integer width) {
        this.width = width;
    }

    @JsonProperty("withCredentials")
    public void setWithCredentials(Boolean withCredentials) {
        this.withCredentials = withCredentials;
    }

}
