package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data and headers returned from an HTTP request.
 */
public final class NetworkResponse {
    /**
     * Creates a new network response.
     *
     * @param statusCode the HTTP status code
     * @param data the raw HTTP response body
     * @param headers the HTTP headers
     */
    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this(statusCode, data, headers, toHeaderPairs(headers), notModified, networkTimeMs);
    }

    /**
     * Creates a new network response.
     * @param statusCode the HTTP status code
     * @param data the raw HTTP response body
     * @param networkTimeMs the network time in milliseconds
     * @param allHeaders the HTTP headers
     */
    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs, List<HeaderPair> allHeaders) {
        this(statusCode, data, toHeaderMap(allHeaders), allHeaders, notModified, networkTimeMs);
    }

    /**
     * Creates a new network response with status 200.
     * @param data Raw response data.
     * @param headers The response headers.
     */
    @Deprecated
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0L);
    }

  public NetworkResponse(int statusCode,
      byte[] data,
      Map<String, String> responseHeaders,
      List<HeaderPair> allHeaders,
      boolean notModified,
      long networkTimeMs) {

    this.statusCode = statusCode;
        this.data = data;
        this.responseHeaders = responseHeaders;
        if (allHeaders == null) {
            this.allHeaders = null;
        } else {
            this.allHeaders = Collections.unmodifiableList(allHeaders);
        }
        this.notModified = notModified;
    this.networkTimeMs = networkTimeMs;
    }

    /**
     * The HTTP status code.
     */
    public final int statusCode;

    /**
     * Raw data from this response.
     */
    public final byte[] data;

    /**
     * The HTTP headers, keyed case-insensitively when built from a header list.
     */
    public final Map<String, String> responseHeaders;

    /**
     * All HTTP headers as an unmodifiable list, or null.
     */
    public final List<HeaderPair> allHeaders;

    public final boolean notModified;

    /**
     * Network roundtrip time in milliseconds.
     */
    public final long networkTimeMs;

    private static List<HeaderPair> toHeaderPairs(Map<String, String> headers) {
        if (headers == null) {
            return null;
        } else if (headers.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<HeaderPair> headerPairs = new ArrayList<HeaderPair>(headers.size());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerPairs.add(new HeaderPair(entry.getKey(), entry.getValue()));
            }
            return headerPairs;
        }
    }

    private static Map<String, String> toHeaderMap(List<HeaderPair> headerPairs) {
        if (headerPairs == null) {
            return null;
        } else if (headerPairs.isEmpty()) {
            return Collections.emptyMap();
        } else {
            Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (HeaderPair headerPair : headerPairs) {
                headerMap.put(headerPair.getKey(), headerPair.getValue());
            }
            return headerMap;
        }
    }
}
