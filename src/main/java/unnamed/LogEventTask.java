/*
 * Runnable that holds every argument of one EventSink.logEvent call, so the call can be deferred,
 * for example to an executor, and run later unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class LogEventTask implements Runnable
{
    public final EventSink sink;
    public final String source;
    public final Bundle bundle;
    public final String action;
    public final boolean immediate;
    public final boolean notifyListeners;
    public final boolean userTriggered;
    public final String name;
    public final long timestamp;
    
    /**
     * The parameter order differs from the field order. The constructor takes name and timestamp
     * right after source and action last, the same order run passes them to logEvent.
     */
    public LogEventTask(final EventSink sink, final String source, final String name, final long timestamp, final Bundle bundle, final boolean immediate, final boolean notifyListeners, final boolean userTriggered, final String action) {
        super();
        this.sink = sink;
        this.source = source;
        this.name = name;
        this.timestamp = timestamp;
        this.bundle = bundle;
        this.immediate = immediate;
        this.notifyListeners = notifyListeners;
        this.userTriggered = userTriggered;
        this.action = action;
    }
    
    @Override
    public final void run() {
        this.sink.logEvent(this.source, this.name, this.timestamp, this.bundle, this.immediate, this.notifyListeners, this.userTriggered, this.action);
    }
}
