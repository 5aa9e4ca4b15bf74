/*
 * Jackson model for a JSON object with optional Playready and Widevine sub-objects, keeping any
 * other key in a map.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Null sub-objects are omitted when written, so a Drm with neither set serializes only its extra
 * keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Drm implements Serializable {

  @JsonProperty("playready") private Playready playready;
  @JsonProperty("widevine") private Widevine widevine;
  /**
   * Filled for keys other than playready and widevine and written back by the any-getter, so
   * unknown keys survive a round trip.
   */
  @JsonIgnore private Map<String, Object> additionalProperties =
          new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("playready")
  public Playready getPlayready() {
    return playready;
  }

  @JsonProperty("widevine")
  public Widevine getWidevine() {
    return widevine;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("playready")
  public void setPlayready(Playready playready) {
    this.playready = playready;
  }

  @JsonProperty("widevine")
  public void setWidevine(Widevine widevine) {
    this.widevine = widevine;
  }
}
