/*
 * One entry of Metadata's localizable-data list, holding a name and a description under
 * hyphen-case keys. Both are null when missing.
 */
package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LocalizableData implements Serializable {

    @JsonProperty("localizable-name")
    private String localizableName;

    @JsonProperty("localizable-description")
    private String localizableDescription;

    @JsonProperty("localizable-name")
    public String getLocalizableName() {
        return localizableName;
    }

    @JsonProperty("localizable-description")
    public String getLocalizableDescription() {
        return localizableDescription;
    }
}
