/*
 * Maps one asset object from a catalog response: id, type, names, description and duration, a
 * nested Metadata block, lists of related objects that each parse into a small class of their own,
 * and five boolean flags. Jackson fills the annotated private fields. Only type has a setter, so
 * it is the one value callers can change after parsing. Reference fields stay null when their key
 * is missing, and NON_NULL leaves them out on output.
 */
package com.torravio.btg.data.model.Ooyala.asset;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Brightcove catalog asset (snake_case at the top level, hyphen-case inside metadata).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Asset implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("name")
    private String name;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("description")
    private String description;

    /**
     * Boxed, so a missing duration stays null rather than 0.
     */
    @JsonProperty("duration")
    private Long duration;

    @JsonProperty("metadata")
    private Metadata metadata;

    /**
     * Each rendition keeps only its video_id. The other keys of a rendition need a mapper that
     * ignores unknown properties.
     */
    @JsonProperty("renditions")
    private List<Rendition> renditions;

    @JsonProperty("images")
    private List<Image> images;

    @JsonProperty("channels")
    private List<Channels> channels;

    @JsonProperty("labels")
    private List<Label> labels;

    /**
     * Children and parents point to other assets by id and type. Parents also carry a display
     * name.
     */
    @JsonProperty("children")
    private List<Child> children;

    @JsonProperty("parents")
    private List<Parent> parents;

    /**
     * Kept as raw text, and nothing here parses it.
     */
    @JsonProperty("match_day")
    private String matchDay;

    /**
     * These flags are primitive, so a missing key reads as false. An asset with no playable key
     * therefore counts as not playable.
     */
    @JsonProperty("bundesliga_match")
    private boolean bundesligaMatch;

    @JsonProperty("favorite_able")
    private boolean favoriteAble;

    @JsonProperty("notifiable")
    private boolean notifiable;

    @JsonProperty("playable")
    private boolean playable;

    @JsonProperty("shareable")
    private boolean shareable;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * Overrides the parsed type. The new value is what gets written if the asset is serialized
     * again.
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("display_name")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("duration")
    public Long getDuration() {
        return duration;
    }

    @JsonProperty("metadata")
    public Metadata getMetadata() {
        return metadata;
    }

    @JsonProperty("renditions")
    public List<Rendition> getRenditions() {
        return renditions;
    }

    @JsonProperty("images")
    public List<Image> getImages() {
        return images;
    }

    @JsonProperty("channels")
    public List<Channels> getChannels() {
        return channels;
    }

    @JsonProperty("labels")
    public List<Label> getLabels() {
        return labels;
    }

    @JsonProperty("children")
    public List<Child> getChildren() {
        return children;
    }

    @JsonProperty("parents")
    public List<Parent> getParents() {
        return parents;
    }

    @JsonProperty("match_day")
    public String getMatchDay() {
        return matchDay;
    }

    @JsonProperty("bundesliga_match")
    public boolean isBundesligaMatch() {
        return bundesligaMatch;
    }

    @JsonProperty("favorite_able")
    public boolean isFavoriteAble() {
        return favoriteAble;
    }

    @JsonProperty("notifiable")
    public boolean isNotifiable() {
        return notifiable;
    }

    @JsonProperty("playable")
    public boolean isPlayable() {
        return playable;
    }

    @JsonProperty("shareable")
    public boolean isShareable() {
        return shareable;
    }
}
