// Stand-in for Google Mobile Ads SDK internals: the Volley-like request and response types the ads fragments of unnamed/ use.
package unnamed;

import com.google.android.gms.internal.ads.zzasp;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

abstract class BaseRequest {
    BaseRequest(int method, String url, ErrorListenerAdapter errorListener) {
    }

    abstract ParsedResponse<?> parseResponse(NetworkResponse response);

    abstract void deliverResponse(Object response);
}

class ParsedResponse<T> {
    ParsedResponse(Object result, Object detail) {
    }

    static <T> ParsedResponse<T> success(T result, Object cacheEntry) {
        return new ParsedResponse<>(result, cacheEntry);
    }
}

final class CacheHeaderParser {
    static Object parse(NetworkResponse response) {
        return null;
    }
}

final class ResponseRecorder {
    static boolean isEnabled() {
        return false;
    }

    void recordRequest(String url, String method, Map<String, String> headers, byte[] body) {
    }

    void recordResponse(Map<String, String> headers, int statusCode) {
    }

    void recordBody(byte[] body) {
    }
}

interface ResponseListener<T> {
    void onResponse(T response);
}

final class ErrorListenerAdapter {
    ErrorListenerAdapter(ResponseListener<?> listener) {
    }
}

final class HeaderPair {
    private final String key;
    private final String value;

    HeaderPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    String getKey() {
        return key;
    }

    String getValue() {
        return value;
    }
}

interface ResponseLoader {
    Future<ParsedResponse> load(zzasp request);
}

interface RequestSource {
    Future<?> fetch(zzasp request);
}

interface LoadErrorHandler {
}

final class ResponseContext {
    ResponseContext(TaskRunner client) {
    }
}

final class ResponseReader {
    static String read(Reader reader) {
        return new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
    }
}

final class StreamReader {
    static byte[] read(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}

final class TimeoutFallback implements Function<Throwable, Object> {
    static final TimeoutFallback INSTANCE = new TimeoutFallback();

    @Override
    public Object apply(Throwable error) {
        throw new UnsupportedOperationException();
    }
}

final class ResponseCallback implements AsyncCallback<Object> {
    ResponseCallback(StreamedResponseLoader loader) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}

interface AsyncParser {
    Future parse(Object asset) throws IOException;
}

interface AssetMapper {
}
