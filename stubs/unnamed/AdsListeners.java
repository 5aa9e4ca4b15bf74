// Stand-in for Google Mobile Ads SDK internals: listener and callback types the ads fragments of unnamed/ use.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.webkit.ValueCallback;
import com.google.android.gms.internal.ads.zzasp;
import com.google.android.gms.internal.ads.zzaue;
import com.google.android.gms.internal.ads.zzvc;
import java.util.Set;

interface AdLifecycleListener {
    void onAdOpened();
    void onAdClosed();
    void onAdLeftApplication();
    void onAdEnded();
}

interface AdDisplayListener {
    void onAdShown();
    void onAdImpression();
    void onVideoStarted();
}

interface AdLoadListener {
    void onAdRequested(AdRequestData request);
}

interface AdRequestListener {
    void onAdClicked();
}

interface AdInteractionListener {
    default void onInteraction() {
    }

    void onReward(RewardInfo reward, String type, String amount);
    void onRewardGranted(zzasp reward);
}

interface AdEventDelegate {
    void recordImpression();
    void recordClick();
    void recordLoad(zzvc request);
    String getAdapterName();
    void recordRequest(Object info);
    void setShown(boolean shown);
    void recordEnd();
}

interface AdLoaderInfo {
    Object getInfo();
}

interface AdRequestData {
}

interface AdConfigData {
}

interface RewardInfo {
}

interface AdClickListener {
    void onAdClicked();
}

interface ClickDelegate {
    void onLeftApplication();
}

interface AppEventListener {
    void onAppEvent(String name, String info);
}

interface AdOverlayListener {
}

interface AdMetadataListener {
}

interface PurchaseCallback {
}

interface MetadataCallback {
}

interface RewardCallback {
}

interface AdLoadCallback {
}

interface StoreListener {
}

interface RequestListener {
}

interface ResponseDetails {
}

interface ImpressionListener {
}

interface AdEventListener {
}

interface MediationAdapterHost {
}

interface FocusListener {
    void onFocusChanged();
}

interface DialogHost {
}

final class LearnMoreListener implements DialogInterface.OnClickListener {
    LearnMoreListener(ErrorDialogTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

interface EventCallback {
    void notifyListeners();
}

class CallbackDispatcher<T> {
    CallbackDispatcher(Set<Listener<T>> listeners) {
    }

    protected void dispatch(java.util.function.Consumer<T> action) {
    }
}

interface Consumer {
    void accept(Object value);
}

interface Consumer2 {
    void accept(Object value);
}

interface Target {
}

interface Sink {
    void deliver(Target target);
}

interface EventTarget {
    void dispatchCode(int code);
}

interface TargetAction {
    void apply(Object target);
}

interface AdsTarget {
    void receive(zzaue payload);
}

interface PendingAction {
    void execute();
}

interface LifecycleCallbackAction {
    void dispatch(Application.ActivityLifecycleCallbacks callbacks);
}

interface LifecycleCallbackInvoker {
    void saveState(Application.ActivityLifecycleCallbacks callbacks);
}

class ActivityTracker {
}

class ActivityLifecycleTracker {
}

class ActivityHolder {
    ActivityHolder(Activity activity) {
    }
}

interface ClickHandler {
}

interface CustomClickListener {
}

interface StateHandler {
}

interface MessageHandler {
    void handleControl(Object target, java.util.Map params);
}

interface MessageChannel {
}

interface ChannelManagerAccess {
}

abstract class ChannelMessageListener {
    abstract void onMessage(MessageChannel channel, String message);
}

final class ChannelManager {
    interface MessageReceiver {
        void deliver(Object channel, String message);
    }

    static MessageReceiver getMessageCallback(ChannelManager manager) {
        throw new UnsupportedOperationException();
    }

    static Object wrapChannel(ChannelManager manager, MessageChannel channel) {
        throw new UnsupportedOperationException();
    }
}

interface Callback2<A, B> {
    void sendMessage(String message);
}

interface RequestType {
}

interface ServiceFactory {
}

interface CallbackHelper {
}

interface TextListener {
}

interface PageSource {
}

final class TextCallback implements ValueCallback<String> {
    TextCallback(TextExtractor extractor) {
    }

    @Override
    public void onReceiveValue(String value) {
    }
}

interface ValueExtractor {
    Object extractTitle(TextSource model);
}

interface AsyncCallback<T> {
    void onSuccess(T result);
    void onFailure(Throwable error);
}

interface WebViewManager {
}

interface Releasable {
    void release();
}

interface ReleaseSource {
    Releasable getReleasable();
}
