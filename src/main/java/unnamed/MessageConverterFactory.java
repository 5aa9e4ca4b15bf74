/*
 * Shared singleton factory whose create builds an instance through MessageConverters.create,
 * passing the dependency container.
 */
package unnamed;

public final class MessageConverterFactory implements InstanceFactory {
  public static final MessageConverterFactory INSTANCE = new MessageConverterFactory();

  public static InstanceFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(DependencyContainer container) {
    return MessageConverters.create(container);
  }

}
