/*
 * Two static map-entry helpers, for writing an entry and for computing its size. Both throw
 * NullPointerException for any arguments, so neither writes nor measures anything.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzhi;

public final class MapEntryUtil<K, V> {
    public static <K, V> void writeEntry(zzhi output, MapEntryMetadata<K, V> metadata, K key, V value) {
        throw new NullPointerException();
    }

    public static <K, V> int computeSize(MapEntryMetadata<K, V> metadata, K key, V value) {
        throw new NullPointerException();
    }
}
