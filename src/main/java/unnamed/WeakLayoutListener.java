/*
 * Wraps a global-layout listener in a WeakReference, so the ViewTreeObserver registration does not
 * keep that listener reachable. Layout callbacks are forwarded while the listener lives, and once
 * it has been collected the next callback detaches this wrapper. register adds the wrapper itself,
 * so removal must pass this same object, and unregister first calls ThreadUtils.ensureMainThread.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakLayoutListener extends ViewTreeListenerBase implements ViewTreeObserver.OnGlobalLayoutListener {
  public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

  public WeakLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
    super(view);
    this.listenerRef = new WeakReference<>(listener);
  }

  @Override
  public final void register(ViewTreeObserver observer) {
    observer.addOnGlobalLayoutListener(this);
  }

  @Override
  public final void unregister(ViewTreeObserver observer) {
    ThreadUtils.ensureMainThread();
    observer.removeOnGlobalLayoutListener(this);
  }

  @Override
  public final void onGlobalLayout() {
    ViewTreeObserver.OnGlobalLayoutListener listener = this.listenerRef.get();
    if (listener != null) {
      listener.onGlobalLayout();
    } else {
      // the wrapped listener was collected, so stop listening
      this.detach();
    }

  }
}
