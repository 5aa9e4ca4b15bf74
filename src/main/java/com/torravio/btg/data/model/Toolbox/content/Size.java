/*
 * Jackson model for a size object with height, width and ratio, plus a map for other keys.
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
public class Size implements Serializable {

  /**
   * Boxed Long, so a missing height stays null instead of 0 and is omitted on output.
   */
  @JsonProperty("height") private Long height;
  /**
   * Stored as received and never computed from width and height; width 1920 and height 1080 with
   * ratio absent leave ratio null.
   */
  @JsonProperty("ratio") private Double ratio;
  @JsonProperty("width") private Long width;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("height")
  public Long getHeight() {
    return height;
  }

  @JsonProperty("ratio")
  public Double getRatio() {
    return ratio;
  }

  @JsonProperty("width")
  public Long getWidth() {
    return width;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("height")
  public void setHeight(Long height) {
    this.height = height;
  }

  @JsonProperty("ratio")
  public void setRatio(Double ratio) {
    this.ratio = ratio;
  }

  @JsonProperty("width")
  public void setWidth(Long width) {
    this.width = width;
  }
}
