/*
 * Factory whose get pulls a fresh value from both providers, first then second, and combines them
 * into a new ConfiguredAdView on every call.
 */
package unnamed;

public final class ProviderFactory3 implements Factory
{
    public final Provider<AdView> firstProvider;
    public final Provider<AdViewConfig> secondProvider;

    public ProviderFactory3(Provider<AdView> first, Provider<AdViewConfig> second) {
        firstProvider = first;
        secondProvider = second;
    }

    @Override
    public final Object get() {
        AdView first = firstProvider.get();
        AdViewConfig second = secondProvider.get();

        return new ConfiguredAdView(first, second);
    }
}
