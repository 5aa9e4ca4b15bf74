/*
 * Receives binder transactions for a native custom template ad and turns each transaction code
 * into a call on an abstract interface method that a subclass implements. Arguments are read from
 * the request parcel. Results are written to the reply parcel after writeNoException. asInterface
 * works the other way round, giving callers either the object itself or a proxy that sends these
 * same transactions.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

public abstract class NativeCustomTemplateAdStub extends BaseBinderStub implements NativeCustomTemplateAd {
  public NativeCustomTemplateAdStub() {
    super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
  }

  /**
   * Returns null for a null binder and the local object when the binder lives in this process.
   * Otherwise it returns a proxy that wraps the binder.
   */
  public static NativeCustomTemplateAd asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface iInterface =iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    if (iInterface instanceof NativeCustomTemplateAd) {
      return (NativeCustomTemplateAd)iInterface;
    }
    return new NativeCustomTemplateAdProxy(iBinder);
  }

  @Override
  public final boolean dispatchTransaction(int transactNumber, Parcel parcel1, Parcel parcel2, int flags) {
    // Each code maps to exactly one interface method. For example, code 4 calls getTemplateId and
    // writes the returned string to the reply, and code 1 reads an asset name and writes back that
    // asset's text.
    switch (transactNumber) {
      default:
        // An unknown code is reported as unhandled by returning false, and nothing is written to
        // the reply.
        return false;
      case 15:
        this.performCustomClick();
        // writeNoException comes first in every handled reply, so the caller reads the exception
        // header before any result value.
        parcel2.writeNoException();
        return true;
      case 14:
        // The incoming strong binder is turned back into an ObjectWrapper before it is passed to
        // the implementation.
        this.setTrackedView(ObjectWrapper.Stub.asInterface(parcel1.readStrongBinder()));
        parcel2.writeNoException();
        return true;
      case 13:
        final boolean clickEnabled = this.isClickEnabled();
        parcel2.writeNoException();
        ParcelHelper.writeBoolean(parcel2, clickEnabled);
        return true;
      case 12:
        final boolean videoAvailable = this.isVideoAvailable();
        parcel2.writeNoException();
        ParcelHelper.writeBoolean(parcel2, videoAvailable);
        return true;
      case 11:
        final ObjectWrapper viewWrapper = this.getViewWrapper();
        parcel2.writeNoException();
        ParcelHelper.writeStrongInterface(parcel2, viewWrapper);
        return true;
      case 10:
        final boolean attached = this.attachToView(ObjectWrapper.Stub.asInterface(parcel1.readStrongBinder()));
        parcel2.writeNoException();
        ParcelHelper.writeBoolean(parcel2, attached);
        return true;
      case 9:
        final ObjectWrapper adWrapper = this.getAdWrapper();
        parcel2.writeNoException();
        ParcelHelper.writeStrongInterface(parcel2, adWrapper);
        return true;
      case 8:
        this.destroy();
        parcel2.writeNoException();
        return true;
      case 7:
        final VideoControllerHolder videoController = this.getVideoController();
        parcel2.writeNoException();
        ParcelHelper.writeStrongInterface(parcel2, videoController);
        return true;
      case 6:
        this.recordImpression();
        parcel2.writeNoException();
        return true;
      case 5:
        this.performClick(parcel1.readString());
        parcel2.writeNoException();
        return true;
      case 4:
        final String templateId = this.getTemplateId();
        parcel2.writeNoException();
        parcel2.writeString(templateId);
        return true;
      case 3:
        final List<String> assetNames = this.getAssetNames();
        parcel2.writeNoException();
        parcel2.writeStringList(assetNames);
        return true;
      case 2:
        // The asset name is the only argument. The returned asset is written to the reply as an
        // interface rather than as data.
        final NativeAdAsset asset = this.getNativeAsset(parcel1.readString());
        parcel2.writeNoException();
        ParcelHelper.writeStrongInterface(parcel2, asset);
        return true;
      case 1:
        final String assetText = this.getAssetText(parcel1.readString());
        parcel2.writeNoException();
        parcel2.writeString(assetText);
        return true;
    }
  }
}
