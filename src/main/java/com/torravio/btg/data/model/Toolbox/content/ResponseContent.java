/*
 * Jackson model for a content list response: items under the result key, a count and a Page of
 * paging data, with other keys kept in a map.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseContent implements Serializable {

  /**
   * The Java name differs from the JSON key: getContents and setContents map to result, so
   * renaming the field alone does not change the wire format.
   */
  @JsonProperty("result") private List<Content> contents = null;
  /**
   * Kept as received; nothing here checks it against the size of contents.
   */
  @JsonProperty("count") private Long count;
  @JsonProperty("page") private Page page;
  @JsonIgnore private Map<String, Object> additionalProperties =
          new HashMap<String, Object>();

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("result")
  public List<Content> getContents() {
    return contents;
  }

  @JsonProperty("count")
  public Long getCount() {
    return count;
  }

  @JsonProperty("page")
  public Page getPage() {
    return page;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("result")
  public void setContents(List<Content> contents) {
    this.contents = contents;
  }

  @JsonProperty("count")
  public void setCount(Long count) {
    this.count = count;
  }

  @JsonProperty("page")
  public void setPage(Page page) {
    this.page = page;
  }
}
