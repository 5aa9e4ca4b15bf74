/*
 * Represents a network request whose parsed result is the raw NetworkResponse itself. The request,
 * response headers, status and body are recorded in a ResponseRecorder before the response reaches
 * the listener, which also receives errors through an ErrorListenerAdapter.
 */
package unnamed;

import java.util.Map;

public final class ByteArrayRequest extends BaseRequest
{
    @Override
    public final ParsedResponse<NetworkResponse> parseResponse(NetworkResponse response) {
        // No body decoding happens: the response is wrapped unchanged, with cache headers parsed
        // from it.
        return ParsedResponse.success(response, CacheHeaderParser.parse(response));
    }

    @Override
    public final void deliverResponse(Object response) {
        NetworkResponse result = (NetworkResponse) response;
        responseCache.recordResponse(result.responseHeaders, result.statusCode);
        byte[] body = result.data;
        // The body is recorded only when recording is globally enabled and a body exists; headers
        // and status are recorded every time.
        if (ResponseRecorder.isEnabled() && body != null) {
            responseCache.recordBody(body);
        }
        listener.onResponse(result);
    }

    public final ResponseRecorder responseCache;
    public final ResponseListener<NetworkResponse> listener;
    public final Map<String, String> headers;

    public ByteArrayRequest(String url, ResponseListener<NetworkResponse> listener) {
        this(url, null, listener);
    }

    public ByteArrayRequest(String url, Map<String, String> headers, ResponseListener<NetworkResponse> listener) {
        super(0, url, new ErrorListenerAdapter(listener));
        this.listener = listener;
        this.headers = headers;
        responseCache = new ResponseRecorder();

        // The request is recorded at construction, so it is logged even if no response ever
        // arrives.
        this.responseCache.recordRequest(url, "GET", null, null);
    }
}
