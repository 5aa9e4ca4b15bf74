package unnamed;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

/**
 * Base client for a remote service exposing an {@link IInterface}.
 *
 * @param <T> The IInterface class type of the service.
 */
public abstract class BaseServiceClient<T extends IInterface> extends RemoteServiceClient<T> {

  /**
   * Passes the context, looper, port and both callbacks through to RemoteServiceClient.
   */
  public BaseServiceClient(Context context, Looper looper, int baseServicePort,
      ConnectionCallbacks callbacks, ConnectionFailedListener connectionFailedListener,
      String clientSettings) {
    super(context, looper, baseServicePort, callbacks, connectionFailedListener,
        clientSettings);
  }
}
