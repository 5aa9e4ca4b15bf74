/*
 * Listens for tracked events and checks the second argument against the connector's name set. On a
 * match, it sends the callback code 2 with a bundle holding the mapped name under "events".
 */
package unnamed;

import android.os.Bundle;

/** Forwards logged events whose names are registered with the connector. */
public final class AnalyticsEventForwarder implements EventTracker.Listener {

    public final EventConnector owner;

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        if (this.owner.eventNames.contains(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("events", EventNames.map(str2));
            EventConnector.getCallback(this.owner).send(2, bundle2);
        }
    }

    public AnalyticsEventForwarder(EventConnector owner) {
        this.owner = owner;
    }
}
