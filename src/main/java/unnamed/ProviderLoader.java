/*
 * Loads a LoadedAd by building RequestOptions from the request context and hint bundle, then
 * building a new component from AdComponent with those options, the data source and the service
 * config, and returning its loader's result.
 */
package unnamed;

import android.os.Bundle;

public final class ProviderLoader extends ResultLoader<LoadedAd> {

  public final AdComponent component;
  public final RequestOptions.Builder builderFactory;
  public final ServiceConfig serviceFactory;
  public final DataSource dataProvider;

  public ProviderLoader(
      AdComponent component,
      RequestOptions.Builder builderFactory,
      ServiceConfig serviceFactory, DataSource dataProvider) {
    this.component = component;
    this.builderFactory = builderFactory;
    this.serviceFactory = serviceFactory;
    this.dataProvider = dataProvider;
  }

  @Override
  public final PendingResult<LoadedAd> load(RequestContext context, Bundle hints) {
    RequestOptions optionsBuilder = builderFactory.context(context).extras(hints)
        .build();

    // A new component is built for every load call, so each request gets its own options.
    return component.newBuilder()
        .options(optionsBuilder)
        .dataSource(dataProvider)
        .serviceConfig(serviceFactory)
        .build()
        .loader()
        .load();
  }
}
