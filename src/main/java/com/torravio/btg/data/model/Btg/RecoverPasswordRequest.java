/*
 * Jackson model for a JSON body with an "EBMHeaderRequest" object and an "emailUsuario" string.
 * Both classes pair their named properties with a map that collects every other JSON key on
 * reading and writes those keys back as top-level keys on writing, so unknown fields survive a
 * read-then-write round trip. Properties left null are omitted from the output.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL means an unset header or email is left out of the serialized JSON instead of being
 * written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecoverPasswordRequest {

    @JsonProperty("EBMHeaderRequest")
    private EBMHeaderRequest eBMHeaderRequest;
    @JsonProperty("emailUsuario")
    private String emailUsuario;
    /**
     * Ignored as a property so it is not written as a nested "additionalProperties" object; the
     * any-getter emits its entries instead.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so entries a caller puts here are also serialized
     * as top-level keys.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("EBMHeaderRequest")
    public EBMHeaderRequest getEBMHeaderRequest() {
        return eBMHeaderRequest;
    }

    @JsonProperty("emailUsuario")
    public String getEmailUsuario() {
        return emailUsuario;
    }

    /**
     * Jackson calls this for each key with no matching property; if the same key is seen twice,
     * the later value replaces the earlier one.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("EBMHeaderRequest")
    public void setEBMHeaderRequest(EBMHeaderRequest eBMHeaderRequest) {
        this.eBMHeaderRequest = eBMHeaderRequest;
    }

    @JsonProperty("emailUsuario")
    public void setEmailUsuario(String emailUsuario) {
        this.emailUsuario = emailUsuario;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class EBMHeaderRequest {

        @JsonProperty("Operacion")
        private String operacion;
        @JsonProperty("SistemaOrigen")
        private String sistemaOrigen;
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonProperty("Operacion")
        public String getOperacion() {
            return operacion;
        }

        @JsonProperty("SistemaOrigen")
        public String getSistemaOrigen() {
            return sistemaOrigen;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @JsonProperty("Operacion")
        public void setOperacion(String operacion) {
            this.operacion = operacion;
        }

        @JsonProperty("SistemaOrigen")
        public void setSistemaOrigen(String sistemaOrigen) {
            this.sistemaOrigen = sistemaOrigen;
        }

    }
}
