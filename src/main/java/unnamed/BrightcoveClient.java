/*
 * Builds catalogue requests as ApiCall objects and starts them at once. Each public method
 * assembles a query or path under BASE. Asset searches go through assets, the watchlist add and
 * remove go through watchlist, and nearly every call ends in send. send returns the request id
 * that callers use to match the callback. Id lists are normalised by idList, and single values
 * pass through encode; values appended directly are sent as given.
 */
package unnamed;

import android.os.AsyncTask;

import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.collection.ResponseCollection;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;

import java.net.URLEncoder;

/**
 * Brightcove catalogue calls: assets, collections, channels and the watchlist
 */
public class BrightcoveClient extends ApiBase {

    /**
     * Root of every path built here: assets, channels, collections and watchlist are appended to
     * it.
     */
    public static final String BASE = "https://catalogue.example/bc";

    /**
     * GET https://catalogue.example/bc/assets?ids={ids}&fields={fields}&sort={sort}&limit={limit}
     */
    public static long searchAssets(String ids, String fields, String sort, int limit, ApiCallback listener) {
        // Only the ids pass through idList; fields and sort are appended without URL-encoding, so
        // callers pass values that need no escaping.
        return assets("ids=" + idList(ids) + "&fields=" + fields + "&sort=" + sort + "&limit=" + limit, listener);
    }

    public static long searchAssets(String ids, String fields, int limit, ApiCallback listener) {
        return assets("ids=" + idList(ids) + "&fields=" + fields + "&limit=" + limit, listener);
    }

    public static long searchAssetsById(String ids, int limit, ApiCallback listener) {
        return assets("ids=" + idList(ids) + "&limit=" + limit, listener);
    }

    public static long searchAssetsByIdAll(String id, String fields, ApiCallback listener) {
        return assets("ids=" + idList(id) + "&fields=" + fields, listener);
    }

    public static long getAssetById(String id, String fields, int limit, ApiCallback listener) {
        return assets("ids=" + idList(id) + "&fields=" + fields + "&limit=" + limit, listener);
    }

    /**
     * The server answers an id by asset id, then by name, then by the video id of the first rendition
     */
    public static long getAssetByName(String name, ApiCallback listener) {
        // A name containing spaces or commas is split by idList into several ids, so "my show" is
        // sent as my%2Cshow.
        return assets("ids=" + idList(name), listener);
    }

    public static long getAssetByVideoId(String videoIds, int limit, ApiCallback listener) {
        return assets("ids=" + idList(videoIds) + "&limit=" + limit, listener);
    }

    /**
     * GET https://catalogue.example/bc/assets?collections={ids}&fields={fields}&sort={sort}&limit={limit}
     */
    public static long getAssetsByCollection(String collectionIds, String fields, String sort, int limit, ApiCallback listener) {
        return assets("collections=" + idList(collectionIds) + "&fields=" + fields + "&sort=" + sort + "&limit=" + limit, listener);
    }

    /**
     * GET https://catalogue.example/bc/assets?channel={id}&sort={sort}&limit={limit}&from={utc}&to={utc}
     */
    public static long getAssetsByChannelAndTime(String channelId, String sort, int limit, String from, String to, ApiCallback listener) {
        // The channel and both times are URL-encoded, so a time such as 10:00 travels as 10%3A00;
        // limit is a plain int.
        return assets("channel=" + encode(channelId) + "&sort=" + sort + "&limit=" + limit + "&from=" + encode(from) + "&to=" + encode(to), listener);
    }

    /**
     * GET https://catalogue.example/bc/assets?q={query}&fields={fields}&sort={sort}&limit={limit}&types={types}
     */
    public static long queryAssetsByTypeAndLabels(String query, String fields, String sort, int limit, String types, ApiCallback listener) {
        // CanalPresenter calls this with an empty query, which is sent as an empty q=, and with
        // types set to channel.
        return assets("q=" + encode(query) + "&fields=" + fields + "&sort=" + sort + "&limit=" + limit + "&types=" + encode(types), listener);
    }

    /**
     * GET https://catalogue.example/bc/channels/{channelId}
     */
    public static long getChannelById(String channelId, ApiCallback listener) {
        // The answer is parsed as ResponseAsset, the same type that the asset searches use.
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/channels/" + encode(channelId))
                .responseType(ResponseAsset.class)
                .callback(listener)
                .build(), listener);
    }

    /**
     * GET https://catalogue.example/bc/collections?q={query}&sort={sort}&limit={limit}
     */
    public static long getCollections(String query, String sort, String limit, ApiCallback listener) {
        // Here limit is a String appended without encoding, unlike the int limits of the asset
        // calls.
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/collections?q=" + encode(query) + "&sort=" + sort + "&limit=" + limit)
                .responseType(ResponseCollection.class)
                .callback(listener)
                .build(), listener);
    }

    public static long searchCollections(String query, String sort, String limit, ApiCallback listener) {
        // Delegates unchanged to getCollections.
        return getCollections(query, sort, limit, listener);
    }

    /**
     * GET https://catalogue.example/bc/watchlist/{accountId}/{profileId}: the asset ids
     */
    public static long getWatchlist(String accountId, String profileId, ApiCallback listener) {
        // The response body is a bare array of asset ids, so it is parsed as String[].
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/watchlist/" + encode(accountId) + "/" + encode(profileId))
                .responseType(String[].class)
                .callback(listener)
                .build(), listener);
    }

    public static long getSkyAssets(String accountId, String profileId, ApiCallback listener) {
        // Delegates unchanged to getWatchlist.
        return getWatchlist(accountId, profileId, listener);
    }

    /**
     * POST https://catalogue.example/bc/watchlist
     */
    public static long addFavourite(AddFavouriteOoyala favourite, ApiCallback listener) {
        return send(watchlist("POST", favourite, listener), listener);
    }

    /**
     * As addFavourite, on the parallel executor, so it does not wait behind other calls
     */
    public static long addFavouriteAsync(AddFavouriteOoyala favourite, ApiCallback listener) {
        ApiCall request = watchlist("POST", favourite, listener);
        try {
            // executeOnExecutor with the thread pool, rather than send's execute(), so this call
            // does not queue on AsyncTask's serial executor.
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, 0);
            }
        }
        // A start failure is reported to the listener with request id 0, not with the id returned
        // here.
        return request.getRequestId();
    }

    /**
     * DELETE https://catalogue.example/bc/watchlist
     */
    public static long removeFavourite(AddFavouriteOoyala favourite, ApiCallback listener) {
        return send(watchlist("DELETE", favourite, listener), listener);
    }

    /**
     * Shared by add and remove: same path and body, only the HTTP method differs; the reply is
     * parsed as ResponseEmptyOoyala.
     */
    public static ApiCall watchlist(String method, AddFavouriteOoyala favourite, ApiCallback listener) {
        return new ApiCall.ApiCallBuilder()
                .request(method, BASE + "/watchlist")
                .body(favourite)
                .responseType(ResponseEmptyOoyala.class)
                .callback(listener)
                .build();
    }

    /**
     * The query is appended after "?" as given, so each caller encodes its own values.
     */
    public static long assets(String query, ApiCallback listener) {
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/assets?" + query)
                .responseType(ResponseAsset.class)
                .callback(listener)
                .build(), listener);
    }

    /**
     * Runs the request; a failure to start goes to the listener with id 0
     */
    public static long send(ApiCall request, ApiCallback listener) {
        try {
            // An exception thrown while starting reaches the listener instead of the caller; with
            // a null listener it is dropped.
            request.execute();
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, 0);
            }
        }
        return request.getRequestId();
    }

    /**
     * Ids joined by commas or spaces, sent as one comma list
     */
    public static String idList(String ids) {
        // Null gives an empty value. For " 12, 34  56 ", trim gives "12, 34  56", each run of
        // commas and whitespace becomes one comma ("12,34,56"), and encoding sends 12%2C34%2C56.
        return ids == null ? "" : encode(ids.trim().replaceAll("[\\s,]+", ","));
    }

    public static String encode(String value) {
        try {
            // Null is sent as an empty value; URLEncoder turns spaces into "+" and commas into
            // %2C.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception err) {
            return value;
        }
    }
}
