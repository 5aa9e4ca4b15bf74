// Stand-ins for small renamed library internals of the MISC fragments of unnamed/: gms Tasks (OnCompleteListener queue entry),
// FileDownloader (message-station item, executor factory), EventBus (PendingPost), the task-runner types of TaskHandler/TaskRunnable,
// the key/mapper helpers of NamedIndexKey/ResultConverter and the ads SDK's view-tree listener base; only the members those files call.
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

interface TaskListener<T> {
    void deliver(ResultTask<T> task);
}

interface DispatchItem {
    boolean isDirect();

    boolean runsInBackground();

    void handle();
}

final class ExecutorFactory {
    static Executor create(int threads, String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 15, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), run -> new Thread(run, name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}

class Node {
    Node next;
}

interface TaskHost {
    void run(TaskConfig config, TaskSession session, TaskHandler handler);

    static void runTask(TaskHost host, TaskConfig config, TaskSession session, TaskHandler handler) {
        host.run(config, session, handler);
    }
}

interface TaskConfig {
}

interface TaskSession {
}

interface Task<T> {
}

interface Response {
}

interface Builder {
}

interface Failure {
}

interface Config {
}

interface LookupKey {
}

final class HashUtils {
    static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}

interface MapperInput {
}

interface ValueMapper {
    Object apply(MapperInput input);
}

interface ResultMappers {
    Object map(MapperInput input);

    static Object convert(ResultMappers mappers, MapperInput input) {
        return mappers.map(input);
    }
}

abstract class ViewTreeListenerBase {
    private final WeakReference<View> viewRef;

    ViewTreeListenerBase(View view) {
        viewRef = new WeakReference<>(view);
    }

    abstract void register(ViewTreeObserver observer);

    abstract void unregister(ViewTreeObserver observer);

    final void detach() {
        View view = viewRef.get();
        if (view != null && view.getViewTreeObserver().isAlive()) {
            unregister(view.getViewTreeObserver());
        }
    }
}
