/*
 * Holds true/false flags read from a JSON object, one per key such as "android", "chrome",
 * "firefox", "ie", "mobile_safari", "mozilla", "opera", "safari" and "webkit", plus a version
 * string. Each flag is a boxed Boolean, so three states survive a round trip: true, false, and
 * absent. An absent flag stays null and is left out on output. Keys not listed are kept in
 * additionalProperties and written back alongside the mapped ones.
 */
package com.torravio.btg.data.model.Toolbox.webapi;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Agent implements Serializable{

    @JsonProperty("android")
    private Boolean android;
    @JsonProperty("chrome")
    private Boolean chrome;
    @JsonProperty("firefox")
    private Boolean firefox;
    @JsonProperty("ie")
    private Boolean ie;
    @JsonProperty("mobile_safari")
    private Boolean mobileSafari;
    @JsonProperty("mozilla")
    private Boolean mozilla;
    @JsonProperty("opera")
    private Boolean opera;
    @JsonProperty("safari")
    private Boolean safari;
    /**
     * Stored as a String rather than a number, so a dotted value such as "10.0.1" is kept as text;
     * nothing here parses or compares it.
     */
    @JsonProperty("version")
    private String version;
    @JsonProperty("webkit")
    private Boolean webkit;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("android")
    public Boolean getAndroid() {
        return android;
    }

    @JsonProperty("chrome")
    public Boolean getChrome() {
        return chrome;
    }

    @JsonProperty("firefox")
    public Boolean getFirefox() {
        return firefox;
    }

    @JsonProperty("ie")
    public Boolean getIe() {
        return ie;
    }

    @JsonProperty("mobile_safari")
    public Boolean getMobileSafari() {
        return mobileSafari;
    }

    @JsonProperty("mozilla")
    public Boolean getMozilla() {
        return mozilla;
    }

    @JsonProperty("opera")
    public Boolean getOpera() {
        return opera;
    }

    @JsonProperty("safari")
    public Boolean getSafari() {
        return safari;
    }

    @JsonProperty("version")
    public String getVersion() {
        return version;
    }

    @JsonProperty("webkit")
    public Boolean getWebkit() {
        return webkit;
    }

    /**
     * Unrecognized keys end up here, and getAdditionalProperties later writes each one back as its
     * own top-level key, not nested under a wrapper.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("android")
    public void setAndroid(Boolean android) {
        this.android = android;
    }

    @JsonProperty("chrome")
    public void setChrome(Boolean chrome) {
        this.chrome = chrome;
    }

    @JsonProperty("firefox")
    public void setFirefox(Boolean firefox) {
        this.firefox = firefox;
    }

    @JsonProperty("ie")
    public void setIe(Boolean ie) {
        this.ie = ie;
    }

    @JsonProperty("mobile_safari")
    public void setMobileSafari(Boolean mobileSafari) {
        this.mobileSafari = mobileSafari;
    }

    @JsonProperty("mozilla")
    public void setMozilla(Boolean mozilla) {
        this.mozilla = mozilla;
    }

    @JsonProperty("opera")
    public void setOpera(Boolean opera) {
        this.opera = opera;
    }

    @JsonProperty("safari")
    public void setSafari(Boolean safari) {
        this.safari = safari;
    }

    @JsonProperty("version")
    public void setVersion(String version) {
        this.version = version;
    }

    @JsonProperty("webkit")
    public void setWebkit(Boolean webkit) {
        this.webkit = webkit;
    }

}
