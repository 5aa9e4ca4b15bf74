/*
 * Jackson model for the paging data of a result list: current, first, last, next and previous page
 * markers, page size and totals. Every field is boxed or an Object, so a key missing from the JSON
 * reads back as null and is skipped when written. Unknown keys are kept in a map and written back.
 */
package com.torravio.btg.data.model.Toolbox.content;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Page implements Serializable {

  @JsonProperty("currentPage") private Long currentPage;
  @JsonProperty("firstPage") private Long firstPage;
  @JsonProperty("itemsPerPage") private Long itemsPerPage;
  @JsonProperty("lastPage") private Long lastPage;
  /**
   * Holds whatever the server sent, or null; nothing here derives it from currentPage or lastPage.
   */
  @JsonProperty("nextPage") private Long nextPage;
  /**
   * Typed Object unlike its Long neighbours, so Jackson stores whatever JSON value arrives, such
   * as a number as Integer or Long, a string, or null; callers must check the type before use.
   */
  @JsonProperty("previousPage") private Object previousPage;
  @JsonProperty("totalItems") private Long totalItems;
  @JsonProperty("totalPages") private Long totalPages;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * Returns the live map, so changes made through it appear in later output.
   */
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonProperty("currentPage")
  public Long getCurrentPage() {
    return currentPage;
  }

  @JsonProperty("firstPage")
  public Long getFirstPage() {
    return firstPage;
  }

  @JsonProperty("itemsPerPage")
  public Long getItemsPerPage() {
    return itemsPerPage;
  }

  @JsonProperty("lastPage")
  public Long getLastPage() {
    return lastPage;
  }

  @JsonProperty("nextPage")
  public Long getNextPage() {
    return nextPage;
  }

  @JsonProperty("previousPage")
  public Object getPreviousPage() {
    return previousPage;
  }

  @JsonProperty("totalItems")
  public Long getTotalItems() {
    return totalItems;
  }

  @JsonProperty("totalPages")
  public Long getTotalPages() {
    return totalPages;
  }

  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  @JsonProperty("currentPage")
  public void setCurrentPage(Long currentPage) {
    this.currentPage = currentPage;
  }

  @JsonProperty("firstPage")
  public void setFirstPage(Long firstPage) {
    this.firstPage = firstPage;
  }

  @JsonProperty("itemsPerPage")
  public void setItemsPerPage(Long itemsPerPage) {
    this.itemsPerPage = itemsPerPage;
  }

  @JsonProperty("lastPage")
  public void setLastPage(Long lastPage) {
    this.lastPage = lastPage;
  }

  @JsonProperty("nextPage")
  public void setNextPage(Long nextPage) {
    this.nextPage = nextPage;
  }

  @JsonProperty("previousPage")
  public void setPreviousPage(Object previousPage) {
    this.previousPage = previousPage;
  }

  @JsonProperty("totalItems")
  public void setTotalItems(Long totalItems) {
    this.totalItems = totalItems;
  }

  @JsonProperty("totalPages")
  public void setTotalPages(Long totalPages) {
    this.totalPages = totalPages;
  }
}
