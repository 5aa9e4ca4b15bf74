/*
 * Casts the given object to an InputStream, reads it with StreamReader and returns the result in
 * an already completed Future.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamAssetParser implements AsyncParser {
    public final AssetMapper mapper;

    public InputStreamAssetParser(AssetMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Future parse(Object asset) throws IOException {
        return FutureUtils.immediateFuture(StreamReader.read((InputStream) asset));
    }
}
