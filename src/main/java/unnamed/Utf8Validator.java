/*
 * Abstract UTF-8 helper whose subclasses validate, encode and decode byte ranges; isValid starts
 * validation in state 0 and accepts only a final state of 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzegz;

public abstract class Utf8Validator {
    public abstract int validateChunk(int state, byte[] bytes, int index, int limit);

    public abstract int encodeChunk(CharSequence text, byte[] bytes, int offset, int length);

    public final boolean isValid(byte[] bytes, int index, int limit) {
        return this.validateChunk(0, bytes, index, limit) == 0;
    }

    public abstract String decodeBytes(byte[] bytes, int index, int size) throws zzegz;
}
