/*
 * Request body with customer, external user and video ids under snake_case keys; there are no
 * getters, so Jackson writes the annotated private fields.
 */
package com.torravio.btg.data.model.Ooyala.xdr;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SendXDR implements Serializable {

    @JsonProperty("customer_id")
    private String customerId;

    @JsonProperty("ext_user_id")
    private String extUserId;

    @JsonProperty("video_id")
    private String videoId;

    public SendXDR() {
    }

    /**
     * Null arguments are left out of the JSON through NON_NULL.
     */
    public SendXDR(String customerId, String extUserId, String videoId) {
        this.customerId = customerId;
        this.extUserId = extUserId;
        this.videoId = videoId;
    }
}
