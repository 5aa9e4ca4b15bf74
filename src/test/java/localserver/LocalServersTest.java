/*
 * Calls the local servers over plain HttpURLConnection, one test per service family, and checks
 * the JSON they return. start launches the servers once for the class and checks that a repeated
 * start gives the same address, which is also published as btg.baseUrl. call sends one request,
 * stores the status and Date header in instance fields and parses the body with LocalServers.JSON.
 * Tests read those fields right after the call they concern.
 */
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** One call per service family against the local servers, over plain HTTP. */
public class LocalServersTest {

    private static String base;
    /**
     * status and date are overwritten by every call and describe only the most recent request.
     */
    private int status;
    private String date;

    @BeforeClass
    public static void start() {
        base = LocalServers.start();
        // A second start returns the same address instead of opening another server.
        assertEquals(base, LocalServers.start());
        assertEquals(base, System.getProperty("btg.baseUrl"));
    }

    private JsonNode call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        // Every request carries the same fixed bearer token.
        c.setRequestProperty("Authorization", "Bearer test");
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer.
        status = c.getResponseCode();
        date = c.getHeaderField("Date");
        // For a status of 400 or more getInputStream throws IOException, so the error stream is
        // read instead; this is how the refused login's 400 body with its error code is still
        // parsed.
        return LocalServers.JSON.readTree(status < 400 ? c.getInputStream() : c.getErrorStream());
    }

    @Test
    public void toolboxSearchesAndKeepsFavourites() throws Exception {
        // The text search for desert, sorted by title with a page size of 10, is expected to find
        // exactly one item.
        JsonNode found = call("GET", "/v0/contents?text=desert&orderType=Title&pageSize=10", null);
        assertEquals(1, found.path("count").asInt());
        assertEquals("tbx-movie-1", found.path("result").path(0).path("id").asText());
        assertFalse(found.path("result").path(0).has("entitlements"));
        // The Date header is read as RFC 1123 and compared with the local clock, allowing up to 60
        // seconds of difference either way.
        long skew = ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() - System.currentTimeMillis();
        assertTrue(Math.abs(skew) < 60000);

        // The PUT answer is ignored; the listing that follows shows whether the item was stored.
        call("PUT", "/v0/profiles/tbx-prof-2/lists/favorites/contents/tbx-concert-1", null);
        assertEquals("tbx-concert-1", call("GET", "/v0/profiles/tbx-prof-2/lists/favorites/contents/", null).path("result").path(0).asText());
        // statusOf discards the body and keeps only the code, here 403 for this content's url.
        assertEquals(403, statusOf("GET", "/v0/contents/tbx-match-2/url"));
    }

    @Test
    public void signInAcceptsOnlyTheDataFilesUser() throws Exception {
        // A wrong password must give status 400 with error code 400022 in the body.
        JsonNode refused = call("POST", "/accounts/login", "{\"ue\":\"demo@example.com\",\"up\":\"nope\"}");
        assertEquals(400, status);
        assertEquals(400022, refused.path("errorCode").asInt());
        JsonNode user = call("POST", "/accounts/login", "{\"ue\":\"demo@example.com\",\"up\":\"demo1234\"}");
        assertEquals("acct-1001", user.path("data").path("sky_account_id").asText());
        assertEquals(2, user.path("data").path("profiles").size());
    }

    @Test
    public void versionCheckComparesWithTheMinimum() throws Exception {
        // Version 0.9 is below the server's minimum and refused, while 1.0.1 is accepted.
        assertFalse(call("GET", "/btg/version?platform=android&version=0.9", null).path("accepted").asBoolean());
        assertTrue(call("GET", "/btg/version?platform=android&version=1.0.1", null).path("accepted").asBoolean());
        assertTrue(call("GET", "/akamai/token?channel=ch-sports", null).path("urlToken").asText().startsWith("hdnts="));
    }

    @Test
    public void catalogueFiltersCollectionsAndSchedules() throws Exception {
        // The filter combines a section value of demand,vod with the co country; it is URL-encoded
        // because it holds spaces, parentheses and colons.
        String q = "(metadata.custom-metadata.custom-key:Section AND metadata.custom-metadata.custom-value:demand,vod)"
                + " AND (metadata.custom-metadata.custom-key:allowed-countries AND metadata.custom-metadata.custom-value:co)";
        JsonNode cols = call("GET", "/bc/collections?sort=name&q=" + URLEncoder.encode(q, "UTF-8"), null).path("results");
        assertEquals(2, cols.size());
        assertEquals("col-demand-movies", cols.path(0).path("id").asText());

        // Using the same instant for from and to asks for the programme airing now on the channel.
        String now = DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now());
        JsonNode live = call("GET", "/bc/assets?channel=ch-cinema&limit=1&from=" + now + "&to=" + now, null).path("assets");
        assertEquals("prog-cinema-1", live.path(0).path("id").asText());
    }

    private int statusOf(String method, String path) throws Exception {
        call(method, path, null);
        return status;
    }
}
