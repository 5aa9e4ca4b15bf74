/*
 * Holds a single license acquisition URL string read from "licenseAcquisitionUrl", whose JSON key
 * keeps camel case, unlike the snake_case request bodies.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Widevine implements Serializable {

    @JsonProperty("licenseAcquisitionUrl")
    private String licenseAcquisitionUrl;

    @JsonProperty("licenseAcquisitionUrl")
    public String getLicenseAcquisitionUrl() {
        return licenseAcquisitionUrl;
    }
}
