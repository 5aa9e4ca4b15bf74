/*
 * Jackson model for one flight group: a network string plus a nested list of Flight_ entries, with
 * other keys kept in a map; Content's schedule checks read start and end from the first Flight_ of
 * this list.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Flight implements Serializable {

  /**
   * Null when the key is absent, not an empty list, so code reading element 0 must check both null
   * and size.
   */
  @JsonProperty("flights") private List<Flight_> flights = null;
  @JsonProperty("network") private String network;
  @JsonIgnore private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("flights")
  public List<Flight_> getFlights() {
    return flights;
  }

  @JsonProperty("network")
  public String getNetwork() {
    return network;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("flights")
  public void setFlights(List<Flight_> flights) {
    this.flights = flights;
  }

  @JsonProperty("network")
  public void setNetwork(String network) {
    this.network = network;
  }
}
