/*
 * Hands out SignalSession objects per package name, built from a shared SignalProvider. A null
 * name gets a new default session over the provider's base source and sink on every call. Other
 * names go through create once, and the result is kept in cache. create looks the package up
 * through PackageInfoHelper. For an installed package it wraps the base source in a SignalSource
 * configured for that package and pairs it with a SignalSink on SignalClock.getInstance().
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ads.zzbbg;

import java.util.HashMap;
import java.util.Map;

public final class ClientSignalFactory {
    public final Context context;
    public final SignalProvider provider;
    public final zzbbg settings;
    public final Map<String, SignalSession> cache = new HashMap<>();

    public ClientSignalFactory(Context context, zzbbg googleanalyticscollectionlogger,
                        SignalProvider baggageprovider) {
        this.context = context;
        settings = googleanalyticscollectionlogger;
        provider = baggageprovider;
    }

    public final SignalSession createDefault() {
        return new SignalSession(context, provider.getBaseSource(), provider.getBaseSink(), null);
    }

    public final SignalSession get(String s) {
        if (s == null) {
            return createDefault();
        }
        // When the package lookup fails, the default session from create is cached as well, so
        // later calls return that same session without a new lookup.
        if (!cache.containsKey(s)) {
            SignalSession baggagelogger = create(s);
            cache.put(s, baggagelogger);
            return baggagelogger;
        } else {
            return cache.get(s);
        }
    }

    public final SignalSession create(String s) {
        PackageInfoHelper packagetagger = PackageInfoHelper.getInstance(context);
        try {
            packagetagger.getPackageInfo(s);
        } catch (PackageManager.NameNotFoundException e) {
            // packages that are not installed get the default session
            return createDefault();
        }
        SignalOptions traceroptions = new SignalOptions();
        traceroptions.configure(context, s, false);
        SignalSource tracesource = new SignalSource(provider.getBaseSource(), traceroptions);
        SignalSink tracesink = new SignalSink(SignalClock.getInstance(), tracesource);
        return new SignalSession(packagetagger, tracesource, tracesink, null);
    }
}
