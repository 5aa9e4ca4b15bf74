package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base binder stub for the certificates api.
 */
public abstract class CertificatesApiStub extends BinderBase implements CertificatesApi
{
  /**
   * Returns the local implementation behind the given binder when there is one, otherwise a proxy
   * that calls through the binder.
   *
   * @param binder The binder, may be null.
   * @return The Api, or null when the binder is null.
   */
  public static CertificatesApi asInterface(IBinder binder)
  {
    if (binder == null)
    {
      return null;
    }
    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    if (queryLocalInterface instanceof CertificatesApi)
    {
      return (CertificatesApi) queryLocalInterface;
    }
    return new CertificatesApiProxy(binder);
  }

  protected CertificatesApiStub()
  {
    super(null);
  }
}
