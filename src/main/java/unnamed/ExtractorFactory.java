/*
 * Shared extractor provider: one form returns the default extractor set, and the other delegates
 * to ExtractorUtils with this provider, the URI and the response headers.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * An {@link ExtractorProvider} that provides the default set of extractors.
 */
public final class ExtractorFactory implements ExtractorProvider {
    public static final ExtractorFactory INSTANCE = new ExtractorFactory();

    @Override
    public final ContainerExtractor[] createExtractors() {
        return DefaultExtractors.create();
    }

    @Override
    public ContainerExtractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorUtils.createExtractors(this, uri, responseHeaders);
    }
}
