/*
 * An immutable value that pairs a stored event with its id and transport context, with equality
 * and hashing over all three.
 */
package unnamed;

import java.util.Objects;

public final class PersistedEvent extends PersistedEventBase {
    public final Event event;

    public final long id;
    public final TransportContext transportContext;

    public PersistedEvent(long id, TransportContext transportContext, Event event) {
        this.id = id;
        // A null context or event throws NullPointerException with the given message; id is not
        // checked.
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public Event getEvent() {
        return this.event;
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality works against any PersistedEventBase through its getters, not only against this
        // class.
        if (!(obj instanceof PersistedEventBase)) {
            return false;
        }
        PersistedEventBase persistedEventBase = (PersistedEventBase) obj;
        if (this.id != persistedEventBase.getId() || !this.transportContext.equals(persistedEventBase.getTransportContext()) || !this.event.equals(persistedEventBase.getEvent())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // Folds the 64-bit id into 32 bits; for example, id 1L<<32 gives 0 ^ 1 = 1.
        int hashCode = (int) (j ^ (j >>> 32));
        // Each field is mixed in by steps of multiplying by 1000003 and XOR. For id 5, the first
        // step gives 5 ^ 1000003 = 1000006.
        int hashCode2 = (((hashCode ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003;
        return hashCode2 ^ this.event.hashCode();
    }
}
