/*
 * Read-only view of one device record. Jackson fills the four annotated private fields, and the
 * getters keep the snake_case wire names.
 */
package com.torravio.btg.data.model.Brightcove;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserDevice implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("user_agent")
    private String user_agent;

    /**
     * A primitive long, so a missing key reads as 0, while the String fields stay null.
     */
    @JsonProperty("created_at")
    private long created_at;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("user_agent")
    public String getUser_agent() {
        return user_agent;
    }

    @JsonProperty("created_at")
    public long getCreated_at() {
        return created_at;
    }
}
