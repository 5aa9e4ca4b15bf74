/*
 * Immutable value pairing an Android Context with an optional provider of hermetic overrides.
 * Equality, hashing and text all use exactly those two fields. equals reads the other side through
 * FlagsContextBase getters, so an instance can equal a different implementation that holds the
 * same pair.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class AutoFlagsContext extends FlagsContextBase {
    public final Context context;
    public final ValueProvider<MaybeValue<HermeticOverrides>> hermeticFileOverrides;

    /**
     * The context must be non-null, which lets equals and hashCode use it without null checks; the
     * overrides provider may be null.
     */
    public AutoFlagsContext(Context context, ValueProvider<MaybeValue<HermeticOverrides>> hermeticFileOverrides) {
        Objects.requireNonNull(context, "Null context");
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the base type's getters rather than fields, so the concrete subclass of
        // the other object does not matter.
        if (o instanceof FlagsContextBase) {
            FlagsContextBase other = (FlagsContextBase) o;
            if (context.equals(other.getContext())) {
                ValueProvider<MaybeValue<HermeticOverrides>> overrides = this.hermeticFileOverrides;
                // Two null providers count as equal; otherwise the provider's own equals decides.
                if (overrides == null ? other.getHermeticFileOverrides() == null : overrides.equals(other.getHermeticFileOverrides())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with a fixed constant and multiplier, then XORs in the overrides
        // hash, using 0 for a null provider. This matches the null rule in equals, so equal
        // objects hash alike.
        int hash = (context.hashCode() ^ 0xf4243) * 1000003;
        ValueProvider<MaybeValue<HermeticOverrides>> overrides = this.hermeticFileOverrides;
        return hash ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final ValueProvider<MaybeValue<HermeticOverrides>> getHermeticFileOverrides() {
        return hermeticFileOverrides;
    }

    @Override
    public final String toString() {
        // String.valueOf renders a null provider as the text "null" instead of throwing.
        String contextText = String.valueOf(context);
        String overridesText = String.valueOf(hermeticFileOverrides);
        // 46 is the length of the fixed text around the two values
        int capacity = contextText.length() + 46 + overridesText.length();
        return new StringBuilder(capacity).append("FlagsContext{context=").append(contextText).append(", hermeticFileOverrides=")
                .append(overridesText).append("}").toString();
    }
}
