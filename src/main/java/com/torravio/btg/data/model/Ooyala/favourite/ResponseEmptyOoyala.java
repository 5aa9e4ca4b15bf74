/*
 * Declares no properties, so an instance keeps no values from the response it is read from.
 */
package com.torravio.btg.data.model.Ooyala.favourite;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseEmptyOoyala implements Serializable {
}
