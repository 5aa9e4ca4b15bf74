/*
 * Holds a JSON object whose snake_case keys map to typed fields, for use with Jackson. Null fields
 * are left out when it is written, and any key without a matching field is kept in
 * additionalProperties and written back at the top level. Two getters reshape their values on the
 * way out. The locality code is cut to at most two characters, upper-cased and cleared unless
 * ProfileManager accepts it. A stored sky_uuid equal to "skyatv", in any letter case, is reported
 * as "btgve".
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ProfileManager;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Data implements Serializable {

    @JsonProperty("wm_value")
    private String wmValue;

    @JsonProperty("max_rating")
    private String maxRating;

    @JsonProperty("pc_pin")
    private String pcPin;

    @JsonProperty("pc_status")
    private Integer pcStatus;

    @JsonProperty("profiles")
    private ArrayList<String> profiles;

    @JsonProperty("sky_account_id")
    private String skyAccountId;

    @JsonProperty("sky_uuid")
    private String skyUuid;

    @JsonProperty("status_ott")
    private String statusOtt;

    @JsonProperty("locality_code")
    private String localityCode;

    /**
     * Marked ignored so the map is not written as a nested "additionalProperties" object; the
     * any-getter spreads its entries at the top level instead. Java serialization of a Data
     * instance succeeds only if every value put here is itself Serializable.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Repeats the setter's normalisation and writes the result back into the field, so a read can
     * change state. For example "abc" becomes "AB", and if ProfileManager.isPrimaryLocality
     * rejects "AB" the field becomes null and stays null on later reads. This check goes through
     * isPrimaryLocality, while the setter tests getPrimaryLocalities().contains.
     */
    @JsonProperty("locality_code")
    public String getLocalityCode() {
        if (localityCode == null) return null;
        // The length test keeps substring from throwing on codes of one or two characters, which
        // pass through unchanged to the upper-casing and the check.
        if (localityCode.length() > 2) localityCode = localityCode.substring(0, 2);

        localityCode = localityCode.toUpperCase();
        if (!ProfileManager.isPrimaryLocality(localityCode)) localityCode = null;

        return localityCode;
    }

    @JsonProperty("locality_code")
    public void setLocalityCode(String localityCode) {
        if (localityCode != null) {
            if (localityCode.length() > 2) localityCode = localityCode.substring(0, 2);

            localityCode = localityCode.toUpperCase();
            if (!ProfileManager.getPrimaryLocalities().contains(localityCode)) localityCode = null;
        }

        this.localityCode = localityCode;
    }

    /**
     * Returns the live map, so entries added through it also appear in the serialised output.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("max_rating")
    public String getMaxRating() {
        return maxRating;
    }

    @JsonProperty("pc_pin")
    public String getPcPin() {
        return pcPin;
    }

    @JsonProperty("pc_status")
    public Integer getPcStatus() {
        return pcStatus;
    }

    @JsonProperty("profiles")
    public ArrayList<String> getProfiles() {
        return profiles;
    }

    @JsonProperty("sky_account_id")
    public String getSkyAccountId() {
        return skyAccountId;
    }

    @JsonProperty("sky_uuid")
    public String getSkyUuid() {
        // Only the returned value is mapped; the field keeps the raw input. Serialisation goes
        // through this getter, so "SKYATV" read in is written out as "btgve".
        return "skyatv".equalsIgnoreCase(skyUuid) ? "btgve" : skyUuid;
    }

    @JsonProperty("status_ott")
    public String getStatusOtt() {
        return statusOtt;
    }

    @JsonProperty("wm_value")
    public String getWmValue() {
        return wmValue;
    }

    /**
     * A key that appears twice keeps only its last value, because HashMap.put replaces the earlier
     * one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("max_rating")
    public void setMaxRating(String maxRating) {
        this.maxRating = maxRating;
    }

    @JsonProperty("pc_pin")
    public void setPcPin(String pcPin) {
        this.pcPin = pcPin;
    }

    @JsonProperty("pc_status")
    public void setPcStatus(Integer pcStatus) {
        this.pcStatus = pcStatus;
    }

    @JsonProperty("profiles")
    public void setProfiles(ArrayList<String> profiles) {
        this.profiles = profiles;
    }

    @JsonProperty("sky_account_id")
    public void setSkyAccountId(String skyAccountId) {
        this.skyAccountId = skyAccountId;
    }

    @JsonProperty("sky_uuid")
    public void setSkyUuid(String skyUuid) {
        this.skyUuid = skyUuid;
    }

    @JsonProperty("status_ott")
    public void setStatusOtt(String statusOtt) {
        this.statusOtt = statusOtt;
    }

    @JsonProperty("wm_value")
    public void setWmValue(String wmValue) {
        this.wmValue = wmValue;
    }
}
