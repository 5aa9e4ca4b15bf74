// Stand-in for the Google Mobile Ads AdMob mediation adapter (only its class name is used; no served package holds it).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
