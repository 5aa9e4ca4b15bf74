/*
 * Creates a new XrSession on each get call. The source and options are read from their providers
 * at that moment, not at construction, so each session uses whatever the providers return then.
 */
package unnamed;

public final class XrSessionFactory implements Factory {

    public final Provider<SessionSource> sourceProvider;
    public final Provider<SessionOptions> optionsProvider;

    public XrSessionFactory(Provider<SessionSource> sourceProvider, Provider<SessionOptions> optionsProvider) {
        this.sourceProvider = sourceProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public final Object get() {
        SessionSource source = sourceProvider.get();
        SessionOptions options = optionsProvider.get();
        return new XrSession(source, options);
    }
}
