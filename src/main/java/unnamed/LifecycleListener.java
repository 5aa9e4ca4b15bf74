/*
 * Contract for an object tied to a host's lifecycle (start, resume, pause, stop, detach, destroy)
 * that also handles registered views for touches, clicks and impressions. The maps keyed by name
 * hold views through weak references, so they do not keep those views alive. RunnableDelegate
 * calls onStart from a Runnable.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

public interface LifecycleListener {
    void setClickHandler(ClickHandler handler);

    void setCustomClickListener(CustomClickListener listener);

    boolean isActive();

    void registerView(View view, Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    void reportTouchEvent(Bundle bundle);

    void unregisterView(View view);

    void attachView(View view, Map<String, WeakReference<View>> map);

    void destroy();

    void onTouch(View view, MotionEvent motionEvent, View view2);

    void onPause();

    void performClick(View view, View view2, Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2, boolean z);

    void handleEvent(String str);

    void recordImpression(View view, Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2);

    void onResume();

    void handleClick(View view, Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2, boolean z);

    void onStop();

    void onStart();

    void applyExtras(Bundle bundle);

    boolean acceptsExtras(Bundle bundle);

    void setStateHandler(StateHandler handler);

    void onDetach();
}
