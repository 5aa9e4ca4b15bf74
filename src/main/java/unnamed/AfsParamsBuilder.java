/*
 * Gathers search-ad parameters from an ad request, using the application context and a client id.
 * collectParams must run before the getters return data. It records the ad unit id and takes the
 * publisher id and "csa_"-prefixed values from the AdMobAdapter extras bundle. It then adds the
 * SDK version and, when a flag allows it, consent data, all into one sorted map that the getters
 * expose.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzbbg;
import com.google.android.gms.internal.ads.zzvc;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class AfsParamsBuilder {
    public String adUnitId;
    public final String clientId;
    public final Context context;
    public final Map<String, String> csaParams;
    public String publisherId;

    public AfsParamsBuilder(Context context, String clientId) {
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        // A TreeMap keeps the parameters sorted by key, and a later put with the same key replaces
        // the earlier value.
        this.csaParams = new TreeMap();
    }

    public final void collectParams(zzvc adRequest, zzbbg versionInfo) {
        // This is set before the bundle check, so it is updated even when the request carries no
        // adapter extras.
        adUnitId = adRequest.q.h;
        Bundle params = adRequest.t != null ? adRequest.t.getBundle(AdMobAdapter.class.getName()) : null;

        if (params == null) {
            return;
        }

        String csaId = AfsFlags.publisherIdKey.get();
        for (String key : params.keySet()) {
            // The flag's publisher key is tested first, so that key never enters the map. Other
            // keys lose their 4-character prefix: "csa_hl" is stored as "hl".
            if (csaId.equals(key)) {
                publisherId = params.getString(key);
            } else if (key.startsWith("csa_")) {
                csaParams.put(key.substring(4), params.getString(key));
            }
        }

        // This is put after the extras, so it overrides any "csa_SDKVersion" value.
        csaParams.put("SDKVersion", versionInfo.h);

        if (AfsFlags.collectTcfData.get()) {
            try {
                JSONArray requestedTcfElements = new JSONArray(AfsFlags.tcfDataToCollect.get());
                Bundle tcfData = ConsentDataReader.readTcfData(context, requestedTcfElements);
                for (String key : tcfData.keySet()) {
                    csaParams.put(key, tcfData.get(key).toString());
                }
            } catch (JSONException e) {
                Logger.error("Flag gads:afs:csa_tcf_data_to_collect not a valid JSON array", e);
            }
        }
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final String getPublisherId() {
        return publisherId;
    }

    public final String getClientId() {
        return clientId;
    }

    public final Map<String, String> getCsaParams() {
        return csaParams;
    }
}
