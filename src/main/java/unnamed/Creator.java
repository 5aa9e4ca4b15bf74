package unnamed;

/**
 * Creates {@link EventTransport} instances for a backend name, payload type, encoding and
 * payload transform.
 */
public interface Creator {

  <T> EventTransport<T> create(
          String backendName,
          Class<T> payloadType,
          PayloadEncoding payloadEncoding,
          PayloadTransformer<T, byte[]> payloadTransform);
}
