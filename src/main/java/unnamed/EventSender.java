/*
 * Turns a fixed transport target, name, encoding and payload transformer into an EventTransport.
 * Each event is wrapped in an EventRequest and handed to the EventDispatcher.
 */
package unnamed;

public final class EventSender<T> implements EventTransport<T> {

  public final TransportTarget transport;
  public final String transportName;
  public final EventEncoding encoding;
  public final PayloadTransformer<T, byte[]> transformer;
  public final EventDispatcher sender;

  public EventSender(TransportTarget transport, String transportName,
      EventEncoding encoding,
      PayloadTransformer<T, byte[]> transformer, EventDispatcher sender) {
    this.transport = transport;
    this.transportName = transportName;
    this.encoding = encoding;
    this.transformer = transformer;
    this.sender = sender;
  }

  @Override
  public void schedule(TransportEvent<T> event, ScheduleCallback callback) {
    // Builds a new request for each event from the fields set at construction, and passes the
    // caller's callback to the dispatcher as it is.
    sender.send(EventRequest.builder()
        .setTarget(transport)
        .setEvent(event)
        .setTransportName(transportName)
        .setTransformer(transformer)
        .setEncoding(encoding)
        .build(), callback);
  }

  // Ignores the schedule result of send().
  public static void ignoreScheduleResult(Exception exception) {}

  @Override
  public void send(TransportEvent<T> event) {
    // Fire-and-forget form that calls schedule with a callback which discards whatever result the
    // dispatcher reports.
    this.schedule(event, EventSender::ignoreScheduleResult);
  }
}
