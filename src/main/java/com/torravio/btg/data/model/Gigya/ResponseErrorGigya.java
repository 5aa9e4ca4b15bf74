/*
 * Binds an error body and exposes it through the ErrorBody interface. The getters mapped to JSON
 * mirror the error envelope: details, code, call id, status code and reason, time and message.
 * getError returns errorDetails and getErrors returns null. Unknown keys are kept in
 * additionalProperties, and null fields are omitted on output.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorBody;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseErrorGigya implements Serializable, ErrorBody {

    @JsonProperty("errorDetails")
    private String errorDetails;

    @JsonProperty("errorCode")
    private Integer errorCode;

    @JsonProperty("callId")
    private String callId;

    @JsonProperty("statusReason")
    private String statusReason;

    @JsonProperty("statusCode")
    private Integer statusCode;

    @JsonProperty("time")
    private String time;

    @JsonProperty("errorMessage")
    private String errorMessage;

    /**
     * Receives every key that has no mapped setter. This is also where ErrorBody callers would
     * look for anything beyond the seven named fields.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("errorDetails")
    public String getErrorDetails() {
        return errorDetails;
    }

    @JsonProperty("errorCode")
    public Integer getErrorCode() {
        return errorCode;
    }

    @JsonProperty("callId")
    public String getCallId() {
        return callId;
    }

    @JsonProperty("statusReason")
    public String getStatusReason() {
        return statusReason;
    }

    @JsonProperty("statusCode")
    public Integer getStatusCode() {
        return statusCode;
    }

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("errorDetails")
    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    @JsonProperty("errorCode")
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("callId")
    public void setCallId(String callId) {
        this.callId = callId;
    }

    @JsonProperty("statusReason")
    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    @JsonProperty("statusCode")
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    @JsonProperty("time")
    public void setTime(String time) {
        this.time = time;
    }

    @JsonProperty("errorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Not annotated, so under Jackson's default getter detection it is also written as an "error"
     * property. The errorDetails text then appears under both "errorDetails" and "error" when the
     * object is serialised.
     */
    @Override
    public String getError() {
        return errorDetails;
    }

    public void setError(String error) {

    }

    /**
     * Returns null on every call; with NON_NULL inclusion, default detection therefore never
     * writes an "errors" key.
     */
    @Override
    public Object getErrors() {
        return null;
    }

    public void setErrors(Object errors) {

    }
}
