package unnamed;

/**
 * Value made of a timestamp, a label and a sequence number.
 *
 * Two instances are considered the same if their timestamps and sequence
 * numbers are identical; the label is not compared.
 */
public final class Shingle {

    public final long timestampMillis;
    public final String label;
    public final int sequence;

    /**
     * @param timestampMillis The timestamp.
     * @param label The label.
     * @param sequence The sequence number.
     */
    public Shingle(long timestampMillis, String label, int sequence) {
        this.timestampMillis = timestampMillis;
        this.label = label;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal if same timestamp and sequence number.
        return other != null
                && other instanceof Shingle
                && ((Shingle) other).timestampMillis == timestampMillis
                && ((Shingle) other).sequence == sequence;
    }

    /**
     * Hashing only the timestamp is consistent with equals, because equal instances share it. Only
     * the low 32 bits are kept, so timestamps 2^32 ms apart collide.
     */
    @Override
    public final int hashCode() {
        // Hashed by the timestamp.
        return (int) timestampMillis;
    }
}
