/*
 * Binds a success response with camelCase keys. It carries the same envelope fields as the error
 * response (apiVersion, callId, errorCode, statusCode, statusReason, time) but has no errorDetails
 * or errorMessage. Unmapped keys are kept and written back at the top level, and null fields are
 * omitted.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GigyaSuccessResponse{

	@JsonProperty("apiVersion")
	private Integer apiVersion;

	@JsonProperty("callId")
	private String callId;

	/**
	 * Kept even on success so callers can read the code the body reports. It stays null when the
	 * key is absent.
	 */
	@JsonProperty("errorCode")
	private Integer errorCode;

	@JsonProperty("statusCode")
	private Integer statusCode;

	@JsonProperty("statusReason")
	private String statusReason;

	@JsonProperty("time")
	private String time;

	/**
	 * Catches any keys beyond the six mapped ones, including errorDetails or errorMessage if a
	 * body that looks like an error is read into this type.
	 */
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonProperty("apiVersion")
	public Integer getApiVersion(){
		return apiVersion;
	}

	@JsonProperty("callId")
	public String getCallId(){
		return callId;
	}

	@JsonProperty("errorCode")
	public Integer getErrorCode(){
		return errorCode;
	}

	@JsonProperty("statusCode")
	public Integer getStatusCode(){
		return statusCode;
	}

	@JsonProperty("statusReason")
	public String getStatusReason(){
		return statusReason;
	}

	@JsonProperty("time")
	public String getTime(){
		return time;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("apiVersion")
	public void setApiVersion(Integer apiVersion){
		this.apiVersion = apiVersion;
	}

	@JsonProperty("callId")
	public void setCallId(String callId){
		this.callId = callId;
	}

	@JsonProperty("errorCode")
	public void setErrorCode(Integer errorCode){
		this.errorCode = errorCode;
	}

	@JsonProperty("statusCode")
	public void setStatusCode(Integer statusCode){
		this.statusCode = statusCode;
	}

	@JsonProperty("statusReason")
	public void setStatusReason(String statusReason){
		this.statusReason = statusReason;
	}

	@JsonProperty("time")
	public void setTime(String time){
		this.time = time;
	}

}
