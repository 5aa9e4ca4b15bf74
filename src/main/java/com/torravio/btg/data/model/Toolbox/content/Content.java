/*
 * Holds one content item read from JSON by Jackson, with typed fields for known keys and a map for
 * any other key, and derives schedule states from its first flight. isLiveNow, isNotifiable,
 * isFavoriteAble and isPlayable read the start string, and through isLiveNow also the end string,
 * of the first Flight_ in the first Flight, and hand them to DateUtils. isNotifiable,
 * isFavoriteAble and isPlayable all call isLiveNow, so they share its precondition that those
 * nested lists exist and are non-empty. The remaining members are accessor pairs that Jackson uses
 * for reading and writing.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torravio.btg.data.model.Toolbox.url.Entitlement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateUtils;

/**
 * Null properties are left out when written; the primitive episode and season are never null, so
 * they are always written, as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Content implements Serializable {

  @JsonProperty("audioOnly") private Boolean audioOnly;
  @JsonProperty("catchUpHours") private Long catchUpHours;
  /**
   * Lists start as null rather than empty, so a key missing from the JSON leaves its getter
   * returning null.
   */
  @JsonProperty("channels") private List<Channel> channels = null;
  @JsonProperty("clip") private Boolean clip;
  @JsonProperty("contentType") private String contentType;
  @JsonProperty("description") private String description;
  @JsonProperty("duration") private Double duration;
  @JsonProperty("entitlementTypes") private List<String> entitlementTypes = null;
  /**
   * A missing episode key leaves 0, which cannot be told apart from an explicit 0; season behaves
   * the same.
   */
  @JsonProperty("episode") private int episode;
  @JsonProperty("externalId") private String externalId;
  @JsonProperty("flights") private List<Flight> flights = null;
  @JsonProperty("genres") private List<String> genres = null;
  @JsonProperty("hasCatchUp") private Boolean hasCatchUp;
  @JsonProperty("hd") private Boolean hd;
  @JsonProperty("id") private String id;
  @JsonProperty("images") private List<Image> images = null;
  @JsonProperty("live") private Boolean live;
  /**
   * Excluded from JSON both ways and filled only by setMediaEntitlement, so after deserialization
   * it stays null until a caller sets it.
   */
  @JsonIgnore private Entitlement mediaEntitlement = null;
  @JsonProperty("networks") private List<Network> networks = null;
  @JsonProperty("participants") private Participants participants;
  @JsonProperty("payPerView") private Boolean payPerView;
  @JsonProperty("ratings") private List<String> ratings = null;
  @JsonProperty("release") private Long release;
  @JsonProperty("season") private int season;
  @JsonProperty("seasons") private List<Integer> seasons = null;
  @JsonProperty("serie") private Serie serie = null;
  @JsonProperty("shortId") private String shortId;
  @JsonProperty("sport") private Sport sport = null;
  @JsonProperty("title") private String title;
  @JsonProperty("urn") private String urn;
  /**
   * The any-setter stores keys with no matching property here, and the any-getter writes them back
   * as top-level keys, so unknown fields survive a read and write round trip.
   */
  @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * Returns false for every instance; no field is read.
   */
  public boolean isShareable() {
    return false;
  }

  /**
   * True only when the item is neither notifiable nor live now. For example, with live false and
   * DateUtils.isFuture(start) false, both checks fail and the result is true. isLiveNow can run
   * twice here, once inside isNotifiable.
   */
  public boolean isFavoriteAble() {
    if (isNotifiable()) {
      return false;
    }

    return !isLiveNow();
  }

  /**
   * Needs flights non-null, with a first Flight whose own flights list is non-null and non-empty;
   * otherwise the get(0) calls throw before any flag is checked.
   */
  public boolean isLiveNow() {

    String start = getFlights().get(0).getFlights().get(0).getStart();
    String end = getFlights().get(0).getFlights().get(0).getEnd();

    // getLive() is checked for null before unboxing, so a missing live flag gives false instead of
    // a NullPointerException. With live true and a start present, a non-null end defers to
    // DateUtils.isInRange(start, end) and a null end defers to DateUtils.isPastDate(start); a null
    // start gives false without calling DateUtils.
    return ((getLive() != null && getLive() && start != null && end != null && DateUtils.isInRange(start, end) ||
            (getLive() != null && getLive() && start != null && end == null && DateUtils.isPastDate(start))));
  }

  public boolean isNotifiable() {

    //a content is notifiable when has start duration and is in the future

    String start = getFlights().get(0).getFlights().get(0).getStart();

    // Keeps a null start away from DateUtils.isFuture; with no start the item is never notifiable.
    if (start == null) {
      return false;
    }

    // Runs before the future test, so an item that is live now is never notifiable, whatever
    // isFuture reports.
    if (isLiveNow()) return false;

    return DateUtils.isFuture(start);
  }

  /**
   * Unlike isNotifiable, a null start is not checked here and goes straight to
   * DateUtils.isFuture.
   */
  public boolean isPlayable() {
    // The || short-circuits: when isLiveNow is true, isFuture is not called; otherwise the result
    // is the negation of DateUtils.isFuture on the first flight's start.
    return (isLiveNow() || !DateUtils.isFuture(getFlights().get(0).getFlights().get(0).getStart()));
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    // Returns the backing map itself, so entries callers add are written out on the next
    // serialization.
    return this.additionalProperties;
  }

  @JsonProperty("audioOnly")
  public Boolean getAudioOnly() {
    return audioOnly;
  }

  @JsonProperty("catchUpHours")
  public Long getCatchUpHours() {
    return catchUpHours;
  }

  @JsonProperty("channels")
  public List<Channel> getChannels() {
    return channels;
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
  public Double getDuration() {
    return duration;
  }

  @JsonProperty("entitlementTypes")
  public List<String> getEntitlementTypes() {
    return entitlementTypes;
  }

  @JsonProperty("episode")
  public int getEpisode() {
    return episode;
  }

  @JsonProperty("externalId")
  public String getExternalId() {
    return externalId;
  }

  @JsonProperty("flights")
  public List<Flight> getFlights() {
    return flights;
  }

  @JsonProperty("genres")
  public List<String> getGenres() {
    return genres;
  }

  @JsonProperty("hasCatchUp")
  public Boolean getHasCatchUp() {
    return hasCatchUp;
  }

  @JsonProperty("hd")
  public Boolean getHd() {
    return hd;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("images")
  public List<Image> getImages() {
    return images;
  }

  @JsonProperty("live")
  public Boolean getLive() {
    return live;
  }

  public Entitlement getMediaEntitlement() {
    return mediaEntitlement;
  }

  @JsonProperty("networks")
  public List<Network> getNetworks() {
    return networks;
  }

  @JsonProperty("participants")
  public Participants getParticipants() {
    return participants;
  }

  @JsonProperty("payPerView")
  public Boolean getPayPerView() {
    return payPerView;
  }

  @JsonProperty("ratings")
  public List<String> getRatings() {
    return ratings;
  }

  @JsonProperty("release")
  public Long getRelease() {
    return this.release;
  }

  @JsonProperty("season")
  public int getSeason() {
    return season;
  }

  @JsonProperty("seasons")
  public List<Integer> getSeasons() {
    return seasons;
  }

  @JsonProperty("serie")
  public Serie getSerie() {
    return serie;
  }

  @JsonProperty("shortId")
  public String getShortId() {
    return shortId;
  }

  @JsonProperty("sport")
  public Sport getSport() {
    return sport;
  }

  @JsonProperty("title")
  public String getTitle() {
    return title;
  }

  @JsonProperty("urn")
  public String getUrn() {
    return urn;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // A repeated key replaces the earlier value.
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("audioOnly")
  public void setAudioOnly(Boolean audioOnly) {
    this.audioOnly = audioOnly;
  }

  @JsonProperty("catchUpHours")
  public void setCatchUpHours(Long catchUpHours) {
    this.catchUpHours = catchUpHours;
  }

  @JsonProperty("channels")
  public void setChannels(List<Channel> channels) {
    this.channels = channels;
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
  public void setDuration(Double duration) {
    this.duration = duration;
  }

  @JsonProperty("entitlementTypes")
  public void setEntitlementTypes(List<String> entitlementTypes) {
    this.entitlementTypes = entitlementTypes;
  }

  @JsonProperty("episode")
  public void setEpisode(int episode) {
    this.episode = episode;
  }

  @JsonProperty("externalId")
  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  @JsonProperty("flights")
  public void setFlights(List<Flight> flights) {
    this.flights = flights;
  }

  @JsonProperty("genres")
  public void setGenres(List<String> genres) {
    this.genres = genres;
  }

  @JsonProperty("hasCatchUp")
  public void setHasCatchUp(Boolean hasCatchUp) {
    this.hasCatchUp = hasCatchUp;
  }

  @JsonProperty("hd")
  public void setHd(Boolean hd) {
    this.hd = hd;
  }

  @JsonProperty("id")
  public void setId(String id) {
    this.id = id;
  }

  @JsonProperty("images")
  public void setImages(List<Image> images) {
    this.images = images;
  }

  @JsonProperty("live")
  public void setLive(Boolean live) {
    this.live = live;
  }

  public void setMediaEntitlement(Entitlement mediaEntitlement) {
    this.mediaEntitlement = mediaEntitlement;
  }

  @JsonProperty("networks")
  public void setNetworks(List<Network> networks) {
    this.networks = networks;
  }

  @JsonProperty("participants")
  public void setParticipants(Participants participants) {
    this.participants = participants;
  }

  @JsonProperty("payPerView")
  public void setPayPerView(Boolean payPerView) {
    this.payPerView = payPerView;
  }

  @JsonProperty("ratings")
  public void setRatings(List<String> ratings) {
    this.ratings = ratings;
  }

  @JsonProperty("release")
  public void setRelease(Long release) {
    this.release = release;
  }

  @JsonProperty("season")
  public void setSeason(int season) {
    this.season = season;
  }

  @JsonProperty("seasons")
  public void setSeasons(List<Integer> seasons) {
    this.seasons = seasons;
  }

  @JsonProperty("serie")
  public void setSerie(Serie serie) {
    this.serie = serie;
  }

  @JsonProperty("shortId")
  public void setShortId(String shortId) {
    this.shortId = shortId;
  }

  @JsonProperty("sport")
  public void setSport(Sport sport) {
    this.sport = sport;
  }

  @JsonProperty("title")
  public void setTitle(String title) {
    this.title = title;
  }

  @JsonProperty("urn")
  public void setUrn(String urn) {
    this.urn = urn;
  }
}
