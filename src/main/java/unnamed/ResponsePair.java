/*
 * Holder that pairs a response's metadata with its JSON body; the constructor takes metadata
 * first.
 */
package unnamed;

import org.json.JSONObject;

public final class ResponsePair {

    public final JSONObject json;
    public final ResponseMetadata metadata;

    public ResponsePair(ResponseMetadata metadata, JSONObject json) {
        this.metadata = metadata;
        this.json = json;
    }
}
