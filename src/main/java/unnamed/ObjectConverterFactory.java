/*
 * Shared singleton factory whose create builds an instance through ObjectConverters.create,
 * passing the dependency container.
 */
package unnamed;

public final class ObjectConverterFactory implements InstanceFactory {
  public static final ObjectConverterFactory INSTANCE = new ObjectConverterFactory();

  public static InstanceFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(DependencyContainer container) {
    return ObjectConverters.create(container);
  }

}
