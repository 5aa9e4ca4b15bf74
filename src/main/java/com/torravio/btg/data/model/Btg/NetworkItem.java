/*
 * A logo URL paired with a package name. It is either parsed from JSON or built directly in code.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NetworkItem implements Serializable {

    @JsonProperty("urlLogo")
    private String urlLogo;

    @JsonProperty("packageName")
    private String packageName;

    /**
     * No-argument constructor that Jackson calls before it fills the annotated fields, because the
     * two-argument constructor carries no creator annotation.
     */
    public NetworkItem() {
    }

    public NetworkItem(String urlLogo, String packageName) {
        this.urlLogo = urlLogo;
        this.packageName = packageName;
    }

    @JsonProperty("urlLogo")
    public String getUrlLogo() {
        return urlLogo;
    }

    @JsonProperty("packageName")
    public String getPackageName() {
        return packageName;
    }
}
