/*
 * Acts as one EventCallback over a listener set, passing each callback's notifyListeners to the
 * inherited dispatch.
 */
package unnamed;

import java.util.Set;

public final class ListenerBroadcaster extends CallbackDispatcher<EventCallback> implements EventCallback {
    public ListenerBroadcaster(Set<Listener<EventCallback>> set) {
        super(set);
    }

    @Override
    public final void notifyListeners() {
        dispatch(EventCallback::notifyListeners);
    }
}
