/*
 * Builds a two-field request body sent under the keys "ue" and "up". It is created through the
 * two-argument constructor or filled by setters. Null fields are left out of the JSON, and extra
 * keys can be added through setAdditionalProperty.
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
public class LoginRequestBody{

	@JsonProperty("ue")
	private String ue;

	@JsonProperty("up")
	private String up;

	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	/**
	 * The no-argument constructor lets Jackson create an instance while reading. Both fields start
	 * null, so they are omitted on output until they are set.
	 */
	public LoginRequestBody(){

	}

	/**
	 * Stores both values as given, with no checks, so a null argument drops that key from the
	 * output.
	 */
	public LoginRequestBody(String ue, String up){
		this.ue = ue;
		this.up = up;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonProperty("ue")
	public String getUe(){
		return ue;
	}

	@JsonProperty("up")
	public String getUp(){
		return up;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("ue")
	public void setUe(String ue){
		this.ue = ue;
	}

	@JsonProperty("up")
	public void setUp(String up){
		this.up = up;
	}

}
