package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Input stream that ties the given {@link Owner} resource to its close() call,
 * releasing it when the stream is closed.
 */
public final class OwnedPushbackStream extends PushbackInputStream {
  public final Owner owner;

  public OwnedPushbackStream(Owner owner, InputStream in, int size) {
    super(in, size);
    this.owner = owner;
  }

  @Override
  public synchronized void close() throws IOException {
    StreamUtils.release(owner.resource);
    super.close();
  }
}
