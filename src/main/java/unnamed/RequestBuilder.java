/*
 * Chains filter, sort and paging settings, each returning a builder, before build yields a
 * Request.
 */
package unnamed;

public interface RequestBuilder extends ComponentBuilder<Request> {

  RequestBuilder withFilter(FilterOptions filter);

  RequestBuilder withSort(SortOptions sort);

  RequestBuilder withPaging(PagingOptions paging);

  Request build();
}
