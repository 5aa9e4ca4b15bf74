/*
 * One profile of an account, readable and writable through Jackson. Name, id, toolboxId and avatar
 * have both getters and setters, isRoot is read-only and edit is write-only from Java. Primitive
 * fields read as 0 or false when their key is missing, and NON_NULL never drops them, so they are
 * always written.
 */
package com.torravio.btg.data.model.Gigya;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One profile of the account; kept as a JSON string in Data.profiles.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserProfile implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("toolboxId")
    private String toolboxId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private int avatar;

    /**
     * The Java field is root, but the wire key is isRoot. The annotated getter keeps that key,
     * where Jackson would otherwise derive root from isRoot().
     */
    @JsonProperty("isRoot")
    private boolean root;

    /**
     * Has a setter but no getter. It is still serialized because the field itself carries the
     * annotation.
     */
    @JsonProperty("edit")
    private boolean edit;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("toolboxId")
    public String getToolboxId() {
        return toolboxId;
    }

    @JsonProperty("toolboxId")
    public void setToolboxId(String toolboxId) {
        this.toolboxId = toolboxId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("avatar")
    public int getAvatar() {
        return avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("isRoot")
    public boolean isRoot() {
        return root;
    }

    @JsonProperty("edit")
    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
