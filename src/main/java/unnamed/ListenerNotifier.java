/*
 * Runnable that passes its two ints to the dispatcher's listener when run. The listener is looked
 * up at run time, and nothing is sent if there is none.
 */
package unnamed;

public final class ListenerNotifier
        implements Runnable
{
    public final Dispatcher dispatcher;
    public final int arg1;
    public final int arg2;
    
    public ListenerNotifier(final Dispatcher dispatcher, final int arg1, final int arg2) {
        super();
        this.dispatcher = dispatcher;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
    
    public final void run() {
        if (Dispatcher.getListener(this.dispatcher) != null) {
            Dispatcher.getListener(this.dispatcher).onValuesChanged(this.arg1, this.arg2);
        }
    }
}
