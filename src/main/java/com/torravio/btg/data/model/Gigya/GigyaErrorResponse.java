/*
 * Binds an error response body with camelCase keys: API version, call id, error code, details,
 * message, HTTP-style status code and reason, and a time string. Null fields are dropped on
 * output. Any key without a field goes into additionalProperties through the any-setter and is
 * written back flat by the any-getter, so a read-then-write round trip keeps unknown keys.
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
public class GigyaErrorResponse{

	/**
	 * The numeric fields are boxed Integers, so a key missing from the input stays null and is
	 * distinguishable from 0.
	 */
	@JsonProperty("apiVersion")
	private Integer apiVersion;

	@JsonProperty("callId")
	private String callId;

	@JsonProperty("errorCode")
	private Integer errorCode;

	@JsonProperty("errorDetails")
	private String errorDetails;

	@JsonProperty("errorMessage")
	private String errorMessage;

	@JsonProperty("statusCode")
	private Integer statusCode;

	@JsonProperty("statusReason")
	private String statusReason;

	/**
	 * The time is stored exactly as received; nothing here parses it.
	 */
	@JsonProperty("time")
	private String time;

	/**
	 * Ignored as a property of its own. Its entries appear at the top level of the output through
	 * getAdditionalProperties.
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

	@JsonProperty("errorDetails")
	public String getErrorDetails(){
		return errorDetails;
	}

	@JsonProperty("errorMessage")
	public String getErrorMessage(){
		return errorMessage;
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

	/**
	 * Jackson calls this for every key that has no mapped setter. A repeated key overwrites the
	 * earlier value.
	 */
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

	@JsonProperty("errorDetails")
	public void setErrorDetails(String errorDetails){
		this.errorDetails = errorDetails;
	}

	@JsonProperty("errorMessage")
	public void setErrorMessage(String errorMessage){
		this.errorMessage = errorMessage;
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
