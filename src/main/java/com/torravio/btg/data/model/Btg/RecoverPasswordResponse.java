/*
 * Jackson model for a response JSON holding a header with optional business and technical errors,
 * and a body with a code and a message. Data enters only by reading JSON into these nested
 * classes. Each class keeps unrecognized keys in its own map, so they stay reachable and are
 * written back on serialization. Any missing key simply leaves its property null, and null
 * properties are omitted when written.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecoverPasswordResponse {

    /**
     * Null when the response has no "EBMHeaderResponse" key.
     */
    @JsonProperty("EBMHeaderResponse")
    private EBMHeaderResponse eBMHeaderResponse;
    /**
     * Holds the result under "RecuperarPasswordUsrResponse"; null if that key is absent.
     */
    @JsonProperty("RecuperarPasswordUsrResponse")
    private RecuperarPasswordUsrResponse recuperarPasswordUsrResponse;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Returns the live map; additions made through it are serialized as top-level keys alongside
     * the named properties.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("EBMHeaderResponse")
    public EBMHeaderResponse getEBMHeaderResponse() {
        return eBMHeaderResponse;
    }

    @JsonProperty("RecuperarPasswordUsrResponse")
    public RecuperarPasswordUsrResponse getRecuperarPasswordUsrResponse() {
        return recuperarPasswordUsrResponse;
    }

    /**
     * Receives each top-level key other than the two named ones; a duplicate key replaces the
     * previous value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("EBMHeaderResponse")
    public void setEBMHeaderResponse(EBMHeaderResponse eBMHeaderResponse) {
        this.eBMHeaderResponse = eBMHeaderResponse;
    }

    @JsonProperty("RecuperarPasswordUsrResponse")
    public void setRecuperarPasswordUsrResponse(RecuperarPasswordUsrResponse recuperarPasswordUsrResponse) {
        this.recuperarPasswordUsrResponse = recuperarPasswordUsrResponse;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ErrorTecnico {

        @JsonProperty("code")
        private String code;
        /**
         * Typed as Object, so Jackson binds whatever JSON arrives: a string, number or boolean as
         * the matching Java type, an object as a Map, an array as a List, and JSON null as null.
         * Callers must check the runtime type before casting.
         */
        @JsonProperty("detail")
        private Object detail;
        @JsonProperty("Sistema")
        private String sistema;
        /**
         * Uses the same untyped binding as detail; for example {"summary":"x"} yields a String,
         * while {"summary":{"a":1}} yields a Map.
         */
        @JsonProperty("summary")
        private Object summary;
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonProperty("code")
        public String getCode() {
            return code;
        }

        @JsonProperty("detail")
        public Object getDetail() {
            return detail;
        }

        @JsonProperty("Sistema")
        public String getSistema() {
            return sistema;
        }

        @JsonProperty("summary")
        public Object getSummary() {
            return summary;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @JsonProperty("code")
        public void setCode(String code) {
            this.code = code;
        }

        @JsonProperty("detail")
        public void setDetail(Object detail) {
            this.detail = detail;
        }

        @JsonProperty("Sistema")
        public void setSistema(String sistema) {
            this.sistema = sistema;
        }

        @JsonProperty("summary")
        public void setSummary(Object summary) {
            this.summary = summary;
        }

    }

    /**
     * Result body with "codigo" and "mensaje" bound as strings; both stay null when their keys are
     * absent.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class RecuperarPasswordUsrResponse {

        @JsonProperty("codigo")
        private String codigo;
        @JsonProperty("mensaje")
        private String mensaje;
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonProperty("codigo")
        public String getCodigo() {
            return codigo;
        }

        @JsonProperty("mensaje")
        public String getMensaje() {
            return mensaje;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @JsonProperty("codigo")
        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        @JsonProperty("mensaje")
        public void setMensaje(String mensaje) {
            this.mensaje = mensaje;
        }

    }

    /**
     * Header wrapper. Either error object may be null, and both being null means the response
     * carried neither error key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class EBMHeaderResponse {

        @JsonProperty("ErrorNegocio")
        private ErrorNegocio errorNegocio;
        @JsonProperty("ErrorTecnico")
        private ErrorTecnico errorTecnico;
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonProperty("ErrorNegocio")
        public ErrorNegocio getErrorNegocio() {
            return errorNegocio;
        }

        @JsonProperty("ErrorTecnico")
        public ErrorTecnico getErrorTecnico() {
            return errorTecnico;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @JsonProperty("ErrorNegocio")
        public void setErrorNegocio(ErrorNegocio errorNegocio) {
            this.errorNegocio = errorNegocio;
        }

        @JsonProperty("ErrorTecnico")
        public void setErrorTecnico(ErrorTecnico errorTecnico) {
            this.errorTecnico = errorTecnico;
        }

    }

    /**
     * Business error with three string keys in capitalized form ("CodigoError",
     * "DescripcionError", "Estado"), each null when absent.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ErrorNegocio {

        @JsonProperty("CodigoError")
        private String codigoError;
        @JsonProperty("DescripcionError")
        private String descripcionError;
        @JsonProperty("Estado")
        private String estado;
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonProperty("CodigoError")
        public String getCodigoError() {
            return codigoError;
        }

        @JsonProperty("DescripcionError")
        public String getDescripcionError() {
            return descripcionError;
        }

        @JsonProperty("Estado")
        public String getEstado() {
            return estado;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @JsonProperty("CodigoError")
        public void setCodigoError(String codigoError) {
            this.codigoError = codigoError;
        }

        @JsonProperty("DescripcionError")
        public void setDescripcionError(String descripcionError) {
            this.descripcionError = descripcionError;
        }

        @JsonProperty("Estado")
        public void setEstado(String estado) {
            this.estado = estado;
        }

    }

}
