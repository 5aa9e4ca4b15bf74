/*
 * Key that wraps one string. Equality, hash code and text all come from that string, so two keys
 * with equal strings are the same key.
 */
package unnamed;

public final class StringKey
        implements Key
{
    public final String value;

    public StringKey(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        // null and objects that are not StringKey are never equal. value itself must not be null,
        // because it is dereferenced here and in hashCode.
        if (o instanceof StringKey) {
            return this.value.equals(((StringKey)o).value);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
    
    @Override
    public final String toString() {
        return this.value;
    }
}
