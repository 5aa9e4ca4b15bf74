/*
 * Holds task listeners and hands a finished task to each of them once. drainListeners polls the
 * queue and delivers outside the lock. A concurrent or re-entrant call returns at once while a
 * drain is running, and the running loop then also delivers any listener added meanwhile.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue<TResult> {
    public final Object lock = new Object();
    public Queue<TaskListener<TResult>> listeners;
    /**
     * True only while a drain is running; the drain resets it once the queue is empty.
     */
    public boolean completed;

    public final void drainListeners(ResultTask<TResult> task) {
        synchronized (this.lock) {
            if (listeners == null || completed) {
                return;
            }
            completed = true;
        }
        // Listeners are called outside the lock.
        while (true) {
            TaskListener<TResult> listener;
            synchronized (this.lock) {
                listener = listeners.poll();
                if (listener == null) {
                    completed = false;
                    return;
                }
            }
            listener.deliver(task);
        }
    }

    public final void addListener(TaskListener<TResult> taskListener) {
        synchronized (this.lock) {
            if (listeners == null) {
                listeners = new ArrayDeque();
            }
            listeners.add(taskListener);
        }
    }

}
