/*
 * Casts each accepted object to AdListener and passes it the zzvl given at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzvl;

public final class AdRequestConsumer
    implements Consumer2
{


  public final zzvl parcel;

  @Override
  public final void accept(Object viaAdapter)
  {
    ((AdListener) viaAdapter).handle(parcel);
  }

  public AdRequestConsumer(zzvl parcel)
  {
    this.parcel = parcel;
  }

}
