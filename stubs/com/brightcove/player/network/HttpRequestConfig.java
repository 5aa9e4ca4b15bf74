// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestConfig {
    private final String brightcoveAuthorizationToken;
    private final Map<String, String> queryParameters;

    private HttpRequestConfig(Builder builder) {
        brightcoveAuthorizationToken = builder.brightcoveAuthorizationToken;
        queryParameters = Collections.unmodifiableMap(new LinkedHashMap<>(builder.queryParameters));
    }

    public String getBrightcoveAuthorizationToken() {
        return brightcoveAuthorizationToken;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    public static class Builder {
        private String brightcoveAuthorizationToken;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        public Builder setBrightcoveAuthorizationToken(String token) {
            brightcoveAuthorizationToken = token;
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public HttpRequestConfig build() {
            return new HttpRequestConfig(this);
        }
    }
}
