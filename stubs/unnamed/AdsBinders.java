// Stand-in for Google Mobile Ads SDK internals: the binder interfaces, stubs and proxies the ads fragments of unnamed/ use.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzuw;
import java.util.List;

abstract class BinderBase extends BinderStub {
    BinderBase(String descriptor) {
        super(descriptor);
    }
}

class BaseBinderStub extends BinderStub {
    BaseBinderStub(String descriptor) {
        super(descriptor);
    }
}

class BinderProxy extends BinderProxyBase {
    BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected void sendTransaction(int code, Parcel data) {
        transact(code, data);
    }
}

class BaseProxy extends BinderProxyBase {
    BaseProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}

final class ParcelWriter {
    static void writeParcelable(Parcel parcel, Object value) {
        throw new UnsupportedOperationException();
    }

    static void writeStrongInterface(Parcel parcel, IInterface value) {
        ParcelHelper.writeStrongInterface(parcel, value);
    }

    static void writeInterface(Parcel parcel, IInterface value) {
        ParcelHelper.writeStrongInterface(parcel, value);
    }
}

final class ParcelUtils {
    static void writeInterface(Parcel parcel, IInterface value) {
        ParcelHelper.writeStrongInterface(parcel, value);
    }
}

interface ObjectWrapper extends IInterface {
    static ObjectWrapper wrap(Object value) {
        throw new UnsupportedOperationException();
    }

    abstract class Stub {
        static ObjectWrapper asInterface(IBinder binder) {
            throw new UnsupportedOperationException();
        }
    }
}

final class WrappedObject {
    static WrappedObject wrap(Object value) {
        return new WrappedObject();
    }
}

interface CertificatesApi extends IInterface {
}

final class CertificatesApiProxy extends BinderProxyBase implements CertificatesApi {
    CertificatesApiProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}

interface MuteListener extends IInterface {
}

final class MuteListenerProxy extends BinderProxyBase implements MuteListener {
    MuteListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }
}

interface NativeAdAsset extends IInterface {
}

interface NativeCustomTemplateAd extends IInterface {
    String getAssetText(String name);
    NativeAdAsset getNativeAsset(String name);
    List<String> getAssetNames();
    String getTemplateId();
    void performClick(String name);
    void recordImpression();
    VideoControllerHolder getVideoController();
    void destroy();
    ObjectWrapper getAdWrapper();
    boolean attachToView(ObjectWrapper view);
    ObjectWrapper getViewWrapper();
    boolean isVideoAvailable();
    boolean isClickEnabled();
    void setTrackedView(ObjectWrapper view);
    void performCustomClick();
}

final class NativeCustomTemplateAdProxy extends BinderProxyBase implements NativeCustomTemplateAd {
    NativeCustomTemplateAdProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    public String getAssetText(String name) { throw new UnsupportedOperationException(); }
    public NativeAdAsset getNativeAsset(String name) { throw new UnsupportedOperationException(); }
    public List<String> getAssetNames() { throw new UnsupportedOperationException(); }
    public String getTemplateId() { throw new UnsupportedOperationException(); }
    public void performClick(String name) { throw new UnsupportedOperationException(); }
    public void recordImpression() { throw new UnsupportedOperationException(); }
    public VideoControllerHolder getVideoController() { throw new UnsupportedOperationException(); }
    public void destroy() { throw new UnsupportedOperationException(); }
    public ObjectWrapper getAdWrapper() { throw new UnsupportedOperationException(); }
    public boolean attachToView(ObjectWrapper view) { throw new UnsupportedOperationException(); }
    public ObjectWrapper getViewWrapper() { throw new UnsupportedOperationException(); }
    public boolean isVideoAvailable() { throw new UnsupportedOperationException(); }
    public boolean isClickEnabled() { throw new UnsupportedOperationException(); }
    public void setTrackedView(ObjectWrapper view) { throw new UnsupportedOperationException(); }
    public void performCustomClick() { throw new UnsupportedOperationException(); }
}

interface VideoControllerHolder extends IInterface {
    VideoPlaybackController getController() throws RemoteException;
}

interface VideoPlaybackController {
    void play() throws RemoteException;
    void pause() throws RemoteException;
    void onEnd() throws RemoteException;
}

interface VideoControllerHandle {
}

interface HttpAssetsCacheCallback extends IInterface {
    void onFileReady(ParcelFileDescriptor descriptor);
}

interface RemoteService {
    void onCallback(String value);

    default void sendString(String value) throws RemoteException {
        onCallback(value);
    }
}

interface SkuCallback extends IInterface {
}

interface RewardedAdSkuListener {
    void onSku(SkuCallback callback, String sku, String skuType);
}

interface RewardedSkuCallback extends IInterface {
}

interface RewardedSkuListener {
    void onRewardedSku(RewardedSkuCallback callback, String first, String second);
}

interface AppOpenAdInterface extends IInterface {
}

interface AppOpenAdLoadListener {
    void onAppOpenAdLoaded(zzuw ad);
    void onAppOpenAdLoadedBinder(AppOpenAdInterface ad);
    void onAppOpenAdFailedToLoad(int errorCode);
}

interface CallbackResult {
}

interface MetadataListener {
    void onMetadataUpdate() throws RemoteException;
}

abstract class RemoteOperation {
    abstract void execute();
}

final class ServiceHolder {
    static Object getService(ServiceHolder holder) {
        throw new UnsupportedOperationException();
    }
}

interface ConnectionCallbacks {
}

interface ConnectionFailedListener {
}

abstract class RemoteServiceClient<T extends IInterface> {
    RemoteServiceClient(Context context, Looper looper, int port, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, Object settings) {
    }
}
