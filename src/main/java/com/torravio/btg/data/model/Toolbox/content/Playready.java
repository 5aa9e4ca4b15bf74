/*
 * Jackson model for the Playready part of a Drm object: one license acquisition URL string, with
 * other keys kept in a map for round trips.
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
public class Playready implements Serializable {

  /**
   * Null when absent, and then omitted on output under the NON_NULL rule.
   */
  @JsonProperty("licenseAcquisitionUrl") private String licenseAcquisitionUrl;
  @JsonIgnore private Map<String, Object> additionalProperties =
          new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("licenseAcquisitionUrl")
  public String getLicenseAcquisitionUrl() {
    return licenseAcquisitionUrl;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    // Stores keys other than licenseAcquisitionUrl; the same key again replaces its value.
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("licenseAcquisitionUrl")
  public void setLicenseAcquisitionUrl(String licenseAcquisitionUrl) {
    this.licenseAcquisitionUrl = licenseAcquisitionUrl;
  }
}
