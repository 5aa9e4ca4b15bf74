/*
 * Contract for a handler that processes tasks, their events, failures and configuration.
 */
package unnamed;

public interface TaskHandler {

    Response getResponse();
    Builder builder();

    void onEventValue(Event event, Object value);
    void onEventFinished(Event<?> event);

    void onEvent(Event<?> event);
    void onFailure(Failure failure);

    void enqueue(Task<?> task);

    void clear();

    void setConfig(Config config);
}
