// Stand-ins for AndroidX/Material internals (arch TaskExecutor base, transition VisibilityPropagation/TransitionValues) as renamed in
// the MAT fragments of unnamed/; only the members those files call.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.transition.Transition;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class ThreadTaskExecutor {
    abstract void executeOnDiskIo(Runnable command);

    abstract void postToMainThread(Runnable command);

    abstract boolean isMainThread();
}

class DefaultThreadTaskExecutor extends ThreadTaskExecutor {
    private final ExecutorService diskIo = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    void executeOnDiskIo(Runnable command) {
        diskIo.execute(command);
    }

    @Override
    void postToMainThread(Runnable command) {
        mainHandler.post(command);
    }

    @Override
    boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}

final class ViewValues {
    int visibility;
    int x;
    int y;
}

abstract class ViewPropagation {
    abstract long getDuration(ViewGroup sceneRoot, Transition transition, ViewValues startValues, ViewValues endValues);

    int getViewVisibility(ViewValues values) {
        return values == null ? 8 : values.visibility;
    }

    int getViewX(ViewValues values) {
        return values == null ? -1 : values.x;
    }

    int getViewY(ViewValues values) {
        return values == null ? -1 : values.y;
    }
}
