/*
 * Parses the configuration JSON into a list of Module objects. Each module has a name, an Integer
 * enabled value and an untyped configuration. Keys that match no declared property go into
 * additionalProperties and are written back out as top-level keys, so they survive a parse
 * followed by serialization.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App configuration: the modules switched on or off, each with its own configuration object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppConfigurationResult implements Serializable {

    @JsonProperty("modules")
    private List<Module> modules = null;

    @JsonProperty("modules")
    public List<Module> getModules() {
        return modules;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Module implements Serializable {

        @JsonProperty("name")
        private String name;

        /**
         * Boxed, so a missing value stays null and can be told apart from 0.
         */
        @JsonProperty("enabled")
        private Integer enabled;

        /**
         * Left as Object, Jackson gives a Map for a JSON object, a List for an array, or a String,
         * Number or Boolean. Callers must check the runtime type.
         */
        @JsonProperty("configuration")
        private Object configuration;

        /**
         * JsonIgnore stops the map from appearing as a property named additionalProperties. The
         * any-getter writes its entries as the module's own keys instead.
         */
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonProperty("name")
        public String getName() {
            return name;
        }

        @JsonProperty("enabled")
        public Integer getEnabled() {
            return enabled;
        }

        @JsonProperty("enabled")
        public void setEnabled(Integer enabled) {
            this.enabled = enabled;
        }

        @JsonProperty("configuration")
        public Object getConfiguration() {
            return configuration;
        }

        @JsonProperty("configuration")
        public void setConfiguration(Object configuration) {
            this.configuration = configuration;
        }

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            // Returns the live map, so changes a caller makes alter what gets serialized.
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            // Each unmatched key lands here, and a repeated key overwrites the earlier value. For
            // example, {"name":"a","extra":true} leaves {extra=true}.
            this.additionalProperties.put(name, value);
        }
    }
}
