/*
 * Holds the metadata of one content item read from a JSON response: titles, type, duration, the
 * live, free, clip and ad flags, and the network. Jackson fills the fields through the
 * @JsonProperty setters and sends any key without a matching field to setAdditionalProperty. When
 * writing, it emits the mapped fields plus those extra keys at the same level and skips every
 * null. No method computes or checks anything, so each value is exactly what the JSON held or what
 * a caller last set.
 */
package com.torravio.btg.data.model.Toolbox.url;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves a property out of the written JSON when its value is null. A key missing on
 * input leaves its boxed field null, so that key is also missing on output rather than written as
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Content implements Serializable{

    /**
     * Typed as Object, so Jackson stores whatever JSON value arrives: a Map for an object, a List
     * for an array, or a String, Number or Boolean. Callers must check the runtime type before
     * casting.
     */
    @JsonProperty("alternativeTitle")
    private Object alternativeTitle;
    @JsonProperty("clip")
    private Boolean clip;
    @JsonProperty("contentType")
    private String contentType;
    @JsonProperty("description")
    private String description;
    /**
     * Long rather than long, so an absent duration stays null instead of becoming zero; no unit is
     * applied or converted here.
     */
    @JsonProperty("duration")
    private Long duration;
    @JsonProperty("enableAds")
    private Boolean enableAds;
    @JsonProperty("episode")
    private Object episode;
    @JsonProperty("externalId")
    private String externalId;
    @JsonProperty("free")
    private Boolean free;
    @JsonProperty("hasCatchUp")
    private Object hasCatchUp;
    @JsonProperty("id")
    private String id;
    @JsonProperty("live")
    private Boolean live;
    @JsonProperty("network")
    private String network;
    @JsonProperty("season")
    private Object season;
    @JsonProperty("title")
    private String title;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns the live map, not a copy, so entries a caller adds or removes here change what is
     * serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("alternativeTitle")
    public Object getAlternativeTitle() {
        return alternativeTitle;
    }

    @JsonProperty("clip")
    public Boolean getClip() {
        return clip;
    }

    @JsonProperty("contentType")
    public String getContentType() {
        return contentType;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("duration")
    public Long getDuration() {
        return duration;
    }

    @JsonProperty("enableAds")
    public Boolean getEnableAds() {
        return enableAds;
    }

    @JsonProperty("episode")
    public Object getEpisode() {
        return episode;
    }

    @JsonProperty("externalId")
    public String getExternalId() {
        return externalId;
    }

    @JsonProperty("free")
    public Boolean getFree() {
        return free;
    }

    @JsonProperty("hasCatchUp")
    public Object getHasCatchUp() {
        return hasCatchUp;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("live")
    public Boolean getLive() {
        return live;
    }

    @JsonProperty("network")
    public String getNetwork() {
        return network;
    }

    @JsonProperty("season")
    public Object getSeason() {
        return season;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     * Jackson calls this once per unrecognized key; a key seen twice keeps only its last value
     * because put replaces the earlier one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("alternativeTitle")
    public void setAlternativeTitle(Object alternativeTitle) {
        this.alternativeTitle = alternativeTitle;
    }

    @JsonProperty("clip")
    public void setClip(Boolean clip) {
        this.clip = clip;
    }

    @JsonProperty("contentType")
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("duration")
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @JsonProperty("enableAds")
    public void setEnableAds(Boolean enableAds) {
        this.enableAds = enableAds;
    }

    @JsonProperty("episode")
    public void setEpisode(Object episode) {
        this.episode = episode;
    }

    @JsonProperty("externalId")
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @JsonProperty("free")
    public void setFree(Boolean free) {
        this.free = free;
    }

    @JsonProperty("hasCatchUp")
    public void setHasCatchUp(Object hasCatchUp) {
        this.hasCatchUp = hasCatchUp;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("live")
    public void setLive(Boolean live) {
        this.live = live;
    }

    @JsonProperty("network")
    public void setNetwork(String network) {
        this.network = network;
    }

    @JsonProperty("season")
    public void setSeason(Object season) {
        this.season = season;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

}
