/*
 * Read-side model of an asset's metadata. Strings and string lists stay null when their key is
 * missing, while year and episode number are primitive ints that read as 0. The field and the
 * getter of each property carry the same key, so both directions use one name. Only episode number
 * has a setter, so it can be changed after parsing.
 */
package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Metadata block of an Asset (hyphen-case wire names).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Metadata implements Serializable {

    /**
     * The live start and end times are kept as raw strings, and no parsing happens here.
     */
    @JsonProperty("live-start-time")
    private String liveStartTime;

    @JsonProperty("live-end-time")
    private String liveEndTime;

    @JsonProperty("toolbox-id")
    private String toolboxId;

    @JsonProperty("network-id")
    private String networkId;

    @JsonProperty("content-id")
    private String contentId;

    @JsonProperty("description")
    private String description;

    @JsonProperty("rating")
    private String rating;

    @JsonProperty("name")
    private String name;

    @JsonProperty("country")
    private String country;

    @JsonProperty("sport")
    private String sport;

    /**
     * The license URI and the live job id are plain strings, passed through as received.
     */
    @JsonProperty("widevine-license-uri")
    private String widevineLicenseUri;

    @JsonProperty("brightcove-live-job-id")
    private String brightcoveLiveJobId;

    /**
     * Actor, director and genre are null when absent. An empty JSON array gives an empty list
     * instead.
     */
    @JsonProperty("actor")
    private List<String> actor;

    @JsonProperty("director")
    private List<String> director;

    @JsonProperty("genre")
    private List<String> genre;

    /**
     * Primitive, so a missing year reads as 0, the same as an explicit 0.
     */
    @JsonProperty("year")
    private int year;

    /**
     * Also reads as 0 when missing. Because it is primitive, NON_NULL never drops it on output.
     */
    @JsonProperty("episode-number")
    private int episodeNumber;

    /**
     * Each element parses into a LocalizableData holding a localized name and description.
     */
    @JsonProperty("localizable-data")
    private List<LocalizableData> localizableData;

    @JsonProperty("live-start-time")
    public String getLiveStartTime() {
        return liveStartTime;
    }

    @JsonProperty("live-end-time")
    public String getLiveEndTime() {
        return liveEndTime;
    }

    @JsonProperty("toolbox-id")
    public String getToolboxId() {
        return toolboxId;
    }

    @JsonProperty("network-id")
    public String getNetworkId() {
        return networkId;
    }

    @JsonProperty("content-id")
    public String getContentId() {
        return contentId;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("rating")
    public String getRating() {
        return rating;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("sport")
    public String getSport() {
        return sport;
    }

    @JsonProperty("widevine-license-uri")
    public String getWidevineLicenseUri() {
        return widevineLicenseUri;
    }

    @JsonProperty("brightcove-live-job-id")
    public String getBrightcoveLiveJobId() {
        return brightcoveLiveJobId;
    }

    @JsonProperty("actor")
    public List<String> getActor() {
        return actor;
    }

    @JsonProperty("director")
    public List<String> getDirector() {
        return director;
    }

    @JsonProperty("genre")
    public List<String> getGenre() {
        return genre;
    }

    @JsonProperty("year")
    public int getYear() {
        return year;
    }

    @JsonProperty("episode-number")
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @JsonProperty("episode-number")
    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    @JsonProperty("localizable-data")
    public List<LocalizableData> getLocalizableData() {
        return localizableData;
    }
}
