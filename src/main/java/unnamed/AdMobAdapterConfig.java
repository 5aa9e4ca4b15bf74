/*
 * Holds an ad request together with its configuration data and the name of the mediation adapter
 * class to use; none of the three changes after construction.
 */
package unnamed;

public final class AdMobAdapterConfig {
    public final AdRequestData primary;
    public final AdConfigData secondary;
    public final String adapterClassName;

    public AdMobAdapterConfig(AdRequestData primary, AdConfigData secondary, String adapterClassName) {
        this.primary = primary;
        this.secondary = secondary;
        // A null name falls back to the AdMob mediation adapter class, so getAdapterClassName
        // never returns null.
        this.adapterClassName = adapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adapterClassName;
    }

    public final AdRequestData getPrimary() {
        return primary;
    }

    public final AdConfigData getSecondary() {
        return secondary;
    }

    public final String getAdapterClassName() {
        return adapterClassName;
    }
}
