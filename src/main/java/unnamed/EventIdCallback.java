/*
 * Queued call on a MeasurementClient that asks the client's service to generate an event id for
 * the sink; cancelling delivers null to the sink instead.
 */
package unnamed;

public final class EventIdCallback extends MeasurementClient.PendingCall
{
    public final ResultSink callback;

    public final MeasurementClient owner;

    public EventIdCallback(MeasurementClient owner, ResultSink callback)
    {
        owner.super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        callback.deliver(null);
    }

    @Override
    public final void execute(){
        MeasurementClient.getService(owner).generateEventId(callback);
    }
}
