/*
 * Builds a request body with a login_token string and a profiles list of strings. Fields left null
 * are left out of the JSON, and extra keys placed in additionalProperties are written alongside
 * them at the top level.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateProfilesRequesBody{

	@JsonProperty("login_token")
	private String loginToken;

	/**
	 * The explicit null matches the default. A null list drops the "profiles" key entirely, while
	 * an empty list is still written as [].
	 */
	@JsonProperty("profiles")
	private List<String> profiles = null;

	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonProperty("login_token")
	public String getLoginToken(){
		return loginToken;
	}

	@JsonProperty("profiles")
	public List<String> getProfiles(){
		return profiles;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("login_token")
	public void setLoginToken(String loginToken){
		this.loginToken = loginToken;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list appear when this
	 * body is serialised.
	 */
	@JsonProperty("profiles")
	public void setProfiles(List<String> profiles){
		this.profiles = profiles;
	}

}
