// Stand-in for Firebase measurement's obfuscated app-metadata parcel (com.google.android.gms.measurement.internal.zzn), built by ConfigParcelCreator.
package com.google.android.gms.measurement.internal;

import java.util.List;

public final class zzn {
    /**
     * Drops every argument and keeps no field; the measurement parcel stores them.
     */
    public zzn(String appId, String gmpAppId, String appVersion, String appStore, long gmpVersion, long devCertHash,
            String healthMonitor, boolean measurementEnabled, boolean firstOpen, long appVersionInt, String firebaseInstanceId,
            long dynamiteVersion, long installTime, int appType, boolean adIdEnabled, boolean ssaidEnabled, boolean deferredAnalytics,
            String adMobAppId, Boolean allowAdPersonalization, long sdkVersion, List<String> safelistedEvents, String gaAppId,
            String consent) {
    }
}
