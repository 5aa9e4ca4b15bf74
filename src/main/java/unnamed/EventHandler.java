package unnamed;

public interface EventHandler {
  void handleMessage(HandlerMessage message);

  boolean handleEvent(long id, HandlerEvent event);
}
