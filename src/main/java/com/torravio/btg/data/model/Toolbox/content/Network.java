/*
 * Jackson model for a network entry with an embed flag, a name and a network string; keys outside
 * those three land in the additional map.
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
public class Network implements Serializable {

  /**
   * Boxed Boolean, so an absent embed key stays null and is left out when written instead of
   * becoming false.
   */
  @JsonProperty("embed") private Boolean embed;
  @JsonProperty("name") private String name;
  @JsonProperty("network") private String network;
  @JsonIgnore private Map<String, Object> additionalProperties =
          new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("embed")
  public Boolean getEmbed() {
    return embed;
  }

  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("network")
  public String getNetwork() {
    return network;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // A later value for the same unknown key overwrites the earlier one.
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("embed")
  public void setEmbed(Boolean embed) {
    this.embed = embed;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  @JsonProperty("network")
  public void setNetwork(String network) {
    this.network = network;
  }
}
