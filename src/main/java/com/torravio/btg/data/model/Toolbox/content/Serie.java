/*
 * Jackson model for the series an item belongs to, as held in Content's serie field: id, short id,
 * title and an alternative title, with other keys kept in a map.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Serie implements Serializable {

  /**
   * Typed Object, so Jackson keeps any JSON shape here: a string, a map for an object, a list for
   * an array, or null; callers must check the type before casting.
   */
  @JsonProperty("alternativeTitle") private Object alternativeTitle;
  /**
   * id and shortId are separate keys with no link between them in this class; both stay null when
   * absent.
   */
  @JsonProperty("id") private String id;
  @JsonProperty("shortId") private String shortId;
  @JsonProperty("title") private String title;
  @JsonIgnore private Map<String, Object> additionalProperties =
          new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("alternativeTitle")
  public Object getAlternativeTitle() {
    return alternativeTitle;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("shortId")
  public String getShortId() {
    return shortId;
  }

  @JsonProperty("title")
  public String getTitle() {
    return title;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // Unknown keys are stored as sent and written back beside the typed ones.
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("alternativeTitle")
  public void setAlternativeTitle(Object alternativeTitle) {
    this.alternativeTitle = alternativeTitle;
  }

  @JsonProperty("id")
  public void setId(String id) {
    this.id = id;
  }

  @JsonProperty("shortId")
  public void setShortId(String shortId) {
    this.shortId = shortId;
  }

  @JsonProperty("title")
  public void setTitle(String title) {
    this.title = title;
  }
}
