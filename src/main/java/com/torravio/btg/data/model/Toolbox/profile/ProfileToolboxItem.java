/*
 * Profile name paired with a "devices" value, which is a single string here rather than a list.
 */
package com.torravio.btg.data.model.Toolbox.profile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProfileToolboxItem implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("devices")
    private String devices;

    /**
     * Jackson uses this empty constructor when reading; the two-argument one builds an instance in
     * code, and NON_NULL drops either field when null.
     */
    public ProfileToolboxItem() {
    }

    public ProfileToolboxItem(String name, String devices) {
        this.name = name;
        this.devices = devices;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("devices")
    public String getDevices() {
        return devices;
    }
}
