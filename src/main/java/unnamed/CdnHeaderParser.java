/*
 * Works out which CDN served a resource, and whether the response was a cache hit, by matching
 * response headers against per-provider regex rules. A parser wraps one ProviderSpec, usually
 * looked up by forName in the static PROVIDERS table. parse either reuses headers already cached
 * under the provider's request-header map or sends a request and caches the response headers.
 * applyHeaders runs each rule against the header of the same name and fills host, type and name,
 * and the provider's CacheLookup turns the captured type into a hit/miss status. Listeners are
 * notified when applyHeaders finishes or the request fails.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.CacheLookup.LookupResult;

/**
 * This class is in charge of parsing CDN headers and deriving information from them: Name, Host and
 * Cache Hit/Miss data is made available when the supplied request is complete.
 *
 */
public class CdnHeaderParser {

    /**
     * Create with a provider spec
     *
     * @param provider Provider spec
     */
    public CdnHeaderParser(ProviderSpec provider) {
        // The spec is shared, not copied: parsers created from the same PROVIDERS entry all see
        // later changes to its rules.
        this.provider = provider;
    }

    /**
     * Builds a new parser from a provider name.
     *
     * @param provider provider name
     * @return a new parser, or null if the name is unknown
     */
    public static CdnHeaderParser forName(String provider) {
        // Keys are the exact strings passed to put in the PROVIDERS initializer and are matched
        // case-sensitively, so a name with different casing returns null.
        ProviderSpec spec = PROVIDERS.get(provider);
        if (spec == null) return null;
        return new CdnHeaderParser(spec);
    }

    /**
     * Sets the response header from which the balancer provider reads its name.
     *
     * @param field header name
     */
    public static void setBalancerName(String field) {
        // Mutates the shared balancer spec, so the change affects every parser that uses it. This
        // relies on its rules being ordered Host, then Name, as they are added below. The header
        // names start as null, and applyHeaders skips null names, so the balancer captures nothing
        // until both setters are called.
        PROVIDERS.get("Balancer").getRules().get(1).headerName = field;
    }

    /**
     * Sets the response header from which the balancer provider reads its host.
     *
     * @param field header name
     */
    public static void setBalancerHost(String field) {
        // Rule index 0 is the Host rule of the balancer spec; see setBalancerName for the ordering
        // this relies on.
        PROVIDERS.get("Balancer").getRules().get(0).headerName = field;
    }


    /**
     * Listener to get notified when the parse is complete
     */
    public interface Listener {
        void onHeadersParsed(CdnHeaderParser parser);
    }

    /**
     * Public, mutable static table filled by an anonymous HashMap subclass initializer. Each value
     * bundles the rules (which field to fill, which header to read, which regex to apply), the
     * request headers to send, and a CacheLookup that maps the captured type text to Hit, Miss or
     * Unknown.
     */
    public static Map<String, ProviderSpec> PROVIDERS = new HashMap<String, ProviderSpec>() {{
        ProviderSpec level3 = new ProviderSpec("LEVEL3");
        // The pattern captures the host in group 1 and the type in group 2. For example,
        // "Host:edge1 Type:TCP_HIT" yields host "edge1" and type "TCP_HIT", which the lookup below
        // maps to Hit.
        level3.addRule(new HeaderRule(HeaderRule.Field.HostAndType, "", "Host:(.+)\\sType:(.+)"))
                .addRequestHeader("", "host")
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        // Three hit variants map to Hit, and only TCP_MISS maps to Miss. Any other
                        // text gives Unknown, which leaves status open for a later rule to set.
                        switch (text) {
                            case "TCP_HIT":
                            case "TCP_MEM_HIT":
                            case "TCP_IMS_HIT":
                                return LookupResult.Hit;
                            case "TCP_MISS":
                                return LookupResult.Miss;
                            default:
                                return LookupResult.Unknown;
                        }
                    }
                });
        put("Level3", level3);

        ProviderSpec telefonica = new ProviderSpec("TELEFO");
        telefonica.addRule(new HeaderRule(HeaderRule.Field.HostAndType, "", "Host:(.+)\\sType:(.+)"))
                .addRequestHeader("", "host")
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        if (text.contains("") || text.contains("")) {
                            return LookupResult.Hit;
                        }

                        if (text.contains("") || text.contains("")) {
                            return LookupResult.Miss;
                        }

                        return LookupResult.Unknown;
                    }
                });
        put("Telefonica", telefonica);

        ProviderSpec cloudfront = new ProviderSpec("CLOUDFRT");
        // The Host rule's "(.+)" pattern takes the whole header value as the host.
        cloudfront.addRule(new HeaderRule(HeaderRule.Field.Host, "", "(.+)"))
                .addRule(new HeaderRule(HeaderRule.Field.Type, "X-Cache", ""))
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        // The CacheLookup comparison is exact and case-sensitive even though the
                        // rule regexes are compiled case-insensitively, so "HIT" here yields
                        // Unknown.
                        switch (text) {
                            case "Hit":
                                return LookupResult.Hit;
                            case "Miss":
                                return LookupResult.Miss;
                        }
                        return LookupResult.Unknown;
                    }
                });
        put("Cloudfront", cloudfront);

        ProviderSpec akamai = new ProviderSpec("AKAMAI");
        // Three rules can each set host and type. A later matching rule overwrites the earlier
        // values, but the status is fixed by whichever rule first produces a type with a known
        // result. The TypeAndHost rule puts the text before " from " into type and the label
        // before the fixed domain suffix into host.
        akamai.addRule(new HeaderRule(HeaderRule.Field.TypeAndHost, "X-Cache", "(.+)\\sfrom\\s(.+).deploy.akamaitechnologies.com\\s.+"))
                .addRule(new HeaderRule(HeaderRule.Field.Host, "Akamai-Mon-Iucid-Del", "(.*)"))
                .addRule(new HeaderRule(HeaderRule.Field.Type, "Akamai-Cache-Status", "(.+)\\sfrom\\schild(.*)"))
                .addRequestHeader("Pragma", "akamai-x-cache-on, " +
                        "akamai-x-cache-remote-on, " +
                        "akamai-x-check-cacheable, " +
                        "akamai-x-get-cache-key, " +
                        "akamai-x-get-extracted-values, " +
                        "akamai-x-get-ssl-client-session-id, " +
                        "akamai-x-get-true-cache-key, " +
                        "akamai-x-serial-no, " +
                        "akamai-x-get-request-id, " +
                        "akamai-x-get-nonces," +
                        "akamai-x-get-client-ip, " +
                        "akamai-x-feo-trace")
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        // Only the exact values TCP_HIT and TCP_MISS are recognised here; an
                        // Akamai-Cache-Status value such as "TCP_MISS from child" reaches this
                        // lookup as "TCP_MISS" because that rule's group 1 excludes the suffix.
                        switch (text) {
                            case "TCP_HIT":
                                return LookupResult.Hit;
                            case "TCP_MISS":
                                return LookupResult.Miss;
                        }
                        return LookupResult.Unknown;
                    }
                });
        put("Akamai", akamai);

        ProviderSpec highwinds = new ProviderSpec("HIGHNEGR");
        // The greedy groups split on the last two dots after the comma and number. For example,
        // "x,12.node7.HIT" gives host "node7" and type "HIT", and "x,12.a.b.c" gives host "a.b"
        // and type "c".
        highwinds.addRule(new HeaderRule(HeaderRule.Field.HostAndType, "", ".+,[0-9]+\\.(.+)\\.(.+)"))
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        if (text.equals("") || text.equals("")) {
                            return LookupResult.Hit;
                        }
                        return LookupResult.Miss;
                    }
                });
        put("Highwinds", highwinds);

        ProviderSpec fastly = new ProviderSpec("FASTLY");
        fastly.addRule(new HeaderRule(HeaderRule.Field.Host, "X-Served-By", ""))
                .addRule(new HeaderRule(HeaderRule.Field.Type, "X-Cache", ""))
                .addRequestHeader("", "host")
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        // This spec expects upper-case "HIT" and "MISS", unlike the specs that
                        // expect "Hit" and "Miss".
                        switch (text) {
                            case "HIT":
                                return LookupResult.Hit;
                            case "MISS":
                                return LookupResult.Miss;
                        }
                        return LookupResult.Unknown;
                    }
                });
        put("Fastly", fastly);

        ProviderSpec amazon = new ProviderSpec("AMAZON");
        amazon.addRule(new HeaderRule(HeaderRule.Field.Host, "", "(.+)"))
                .addRule(new HeaderRule(HeaderRule.Field.Type, "X-Cache", ""))
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        switch (text) {
                            case "Hit":
                                return LookupResult.Hit;
                            case "Miss":
                                return LookupResult.Miss;
                        }
                        return LookupResult.Unknown;
                    }
                });
        put("Amazon", amazon);

        // Null spec name and null header names: each successful match first sets name to null. The
        // Name rule comes after the Host rule in the outer loop of applyHeaders, so its
        // upper-cased capture is the value left in name. With no CacheLookup, the status stays
        // Unknown.
        ProviderSpec balancer = new ProviderSpec(null);
        balancer.addRule(new HeaderRule(HeaderRule.Field.Host, null, "(.+)"))
                .addRule(new HeaderRule(HeaderRule.Field.Name, null, "(.+)"));
        put("Balancer", balancer);

        ProviderSpec edgecast = new ProviderSpec("EDGECAST");
        edgecast.addRule(new HeaderRule(HeaderRule.Field.Host, "Server", ""))
                .addRule(new HeaderRule(HeaderRule.Field.Type, "X-Cache", "(.+)"))
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        switch (text) {
                            case "HIT":
                                return LookupResult.Hit;
                            case "MISS":
                                return LookupResult.Miss;

                        }
                        // Any value other than HIT counts as a Miss here, not Unknown.
                        return LookupResult.Miss;
                    }
                });
        put("Edgecast", edgecast);

        ProviderSpec nos = new ProviderSpec("NOSOTT");
        nos.addRule(new HeaderRule(HeaderRule.Field.Host, "X-NOS-Server", "(.+)"))
                .addRule(new HeaderRule(HeaderRule.Field.Type, "X-Cache", "(.*)"))
                .setCacheLookup(new CacheLookup() {
                    @Override
                    public LookupResult lookup(String text) {
                        switch (text) {
                            case "Hit":
                                return LookupResult.Hit;
                            case "Miss":
                                return LookupResult.Miss;
                        }
                        return LookupResult.Unknown;
                    }
                });
        put("", nos);
    }};

    public ProviderSpec provider;
    /**
     * Set by parse and shared with the success callback in fetchHeaders, which stores the fetched
     * headers here under the provider's request-header map.
     */
    public Map<Map<String, String>, Map<String, List<String>>> headersCache;
    public List<CdnHeaderParser.Listener> listeners = new ArrayList<>();

    public String host;
    public String type;
    /**
     * Starts as Unknown and is only written while still Unknown, so the first Hit or Miss result
     * is final.
     */
    public LookupResult status = LookupResult.Unknown;
    public String name;

    /**
     * Listeners receive this parser whatever was captured, so host, type and name may still be
     * null, for example after a request error.
     */
    public final void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onHeadersParsed(this);
        }
    }

    /**
     * Applies one rule to one header value. The pattern is compiled on every call; a bad regex is
     * logged and the rule skipped without notifying anyone. The value must match the whole
     * pattern.
     */
    public final void applyHeader(HeaderRule rule, String header) {
        Pattern pattern;
        try {
            pattern = Pattern.compile(rule.pattern, Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            AppLog.logWarning("Resource parser: error compiling regex: " + rule.pattern);
            return;
        }

        if (header == null || header.length() == 0) {
            AppLog.debug("Header value is null or empty");
            return;
        }

        Matcher matcher = pattern.matcher(header);
        if (matcher.matches() || (matcher.find() && matcher.matches())) {
            String group1 = matcher.group(1);
            // An empty first group leaves every field unchanged, including name.
            if (group1 == null || group1.length() == 0) {
                return;
            }

            // Reset before each field update, so a Name rule only takes effect if no later rule
            // matches afterwards.
            name = provider.getName();
            switch (rule.field) {
                case Host:
                    host = group1;
                    break;
                case Type:
                    type = group1;
                    break;
                case HostAndType:
                    host = group1;
                    type = matcher.group(2);
                    break;
                case TypeAndHost:
                    type = group1;
                    host = matcher.group(2);
                    break;
                case Name:
                    name = group1.toUpperCase(Locale.US);
            }

            // The lookup runs each time a match leaves type set while status is Unknown, so a type
            // mapped to Unknown can be replaced by a later rule's type.
            if (type != null && status == LookupResult.Unknown) {
                CacheLookup lookup = provider.getCacheLookup();
                if (lookup != null) {
                    status = lookup.lookup(type);
                }
            }
        }
    }

    /**
     * Parse headers using the given cache if passed as a parameter.
     *
     * @param url resource to request when the cache has no headers for this provider
     * @param cache headers cache, if possible. Or null to create a new one
     */
    public void parse(String url, Map<Map<String, String>, Map<String, List<String>>> cache) {
        // With no shared cache, a fresh map is used, so this parser never reuses another parser's
        // fetch.
        if (cache == null) cache = new HashMap<>();
        headersCache = cache;
        // The key is the provider's request-header map, so the cached response is the one fetched
        // with exactly those request headers.
        Map<String, List<String>> headers = cache.get(provider.getRequestHeaders());

        if (headers != null) {
            // On this path the rules run and listeners are notified before parse returns, so
            // listeners must be added before calling parse.
            applyHeaders(headers);
        } else {
            fetchHeaders(url);
        }
    }

    /**
     * Adds a {@link Listener} object to get notified when the parse is complete.
     * @param listener the listener instance
     */
    public void addListener (Listener listener) {
        listeners.add(listener);
    }

    /**
     * Rules form the outer loop and headers the inner one, so rule order decides which capture is
     * written last. Header names are compared with equals (case-sensitive), and only the first
     * value of a multi-valued header is used.
     */
    public final void applyHeaders(Map<String, List<String>> headers) {
        for (HeaderRule rule : provider.getRules()) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (rule.headerName != null
                        && rule.headerName.equals(header.getKey())) {
                    String value = header.getValue().get(0);
                    applyHeader(rule, value);
                }
            }
        }

        notifyListeners();
    }

    /**
     * Sends one request with the provider's method and request headers and no retries. Success
     * caches and applies the response headers. An error notifies listeners with nothing captured,
     * and a cancel notifies nobody.
     */
    public final void fetchHeaders(String url) {
        ApiRequest request = newRequest(url, null);
        request.setMethod(provider.getRequestMethod());
        request.setRequestHeaders(provider.getRequestHeaders());
        request.setMaxRetries(0);
        request.addOnSuccessListener(new ApiRequest.ResponseListener() {

            @Override
            public void onResponse(HttpURLConnection connection, String response, Map<String, Object> map, Map<String, List<String>> headers) {
                // Uses the connection's full header map rather than the headers argument, and that
                // same map is what gets cached.
                Map<String, List<String>> allHeaders = connection.getHeaderFields();
                headersCache.put(provider.getRequestHeaders(), allHeaders);
                CdnHeaderParser.this.applyHeaders(allHeaders);
            }
        });
        request.addOnErrorListener(new ApiRequest.ErrorListener() {

            @Override
            public void onError(HttpURLConnection connection) {
                notifyListeners();
            }

            @Override
            public void onCancel() {
            }
        });
        request.send();
    }

    /**
     * Public, overridable factory for the request; fetchHeaders passes a null method and then sets
     * the provider's method on the result.
     */
    public ApiRequest newRequest(String url, String method) {
        return new ApiRequest(url, method);
    }

    /**
     * Name for this provider. Could be the provider code itself (eg: AKAMAI) or a custom one coming
     * from any of the headers.
     *
     * @return provider or custom name
     */
    public String getName() {
        // Null until a rule matches, and also null after a balancer match until its Name rule
        // captures something.
        return name;
    }

    /**
     * Resource host
     *
     * @return host
     */
    public String getHost() {
        // Null until a Host, HostAndType or TypeAndHost rule matches.
        return host;
    }

    /**
     * Hit or Miss status.
     * It's based on each provider convention in each header.
     *
     * @return hit/miss status
     */
    public LookupResult getStatus() {
        // Unknown when no rule captured a type, when the provider has no CacheLookup, or when the
        // lookup did not recognise the type.
        return status;
    }

    /**
     * Type from each provider custom header
     */
    public String getType() {
        return type;
    }
}
