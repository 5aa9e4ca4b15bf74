// Stand-in for Google Mobile Ads SDK internals (a renamed listener-with-executor pair; shared name, other families may add members).
package unnamed;

import java.util.concurrent.Executor;

class Listener<T> {
    final Object listener;
    final Executor executor;

    Listener(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
