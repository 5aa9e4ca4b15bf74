package unnamed;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/** A set of listeners. */
public final class ListenerSet<T> {

  /** An event that can be sent to a listener. */
  public interface Event<T> {

    /** Invokes the event on the {@code listener}. */
    void invoke(T listener);
  }

  public interface IterationFinishedEvent<T> {
    /**
     * Invoked for a listener once the events delivered to it have been flushed.
     *
     * @param listener The listener to be notified.
     * @param flags A {@link EventFlags} to test for delivered events.
     */
    void invoke(T listener, EventFlags flags);
  }

  private static final int MSG_ITERATION_FINISHED = 0;

  /**
   * This set may be shared with sets made by copyWith, so adds and removals here affect those
   * copies too.
   */
  public final CopyOnWriteArraySet<ListenerHolder<T>> listeners;
  public final IterationFinishedEvent<T> iterationFinishedEvent;
  /**
   * Holds events queued since the last flush. queuedEvents holds those being run by the current
   * flush and is drained by the end of it.
   */
  public final ArrayDeque<Runnable> flushingEvents;
  public final ArrayDeque<Runnable> queuedEvents;
  public final HandlerFactory clock;
  public final HandlerWrapper handler;

  public boolean released;

  /**
   * Creates a new listener set.
   *
   * @param looper A {@link Looper} used to call listeners on.
   * @param clock A {@link HandlerFactory} used to create the message handler.
   * @param iterationFinishedEvent A {@link IterationFinishedEvent} to be called when all listeners
   *     of the {@link ListenerSet} have been notified for one update of {@code ListenerSet}.
   */
  public ListenerSet(
      Looper looper, HandlerFactory clock, IterationFinishedEvent<T> iterationFinishedEvent) {
    this(/* listeners= */ new CopyOnWriteArraySet<>(), looper, clock, iterationFinishedEvent);
  }

  public ListenerSet(
      CopyOnWriteArraySet<ListenerHolder<T>> listeners,
      Looper looper,
      HandlerFactory clock,
      IterationFinishedEvent<T> iterationFinishedEvent) {
    this.clock = clock;
    this.listeners = listeners;
    this.iterationFinishedEvent = iterationFinishedEvent;
    flushingEvents = new ArrayDeque<>();
    queuedEvents = new ArrayDeque<>();
    // handleMessage runs on the given looper, so iteration-finished callbacks arrive there.
    handler = clock.createHandler(looper,(message) -> handleMessage(message));
  }

  /**
   * Creates a listener set that shares the listeners of this one.
   *
   * <p>Note that the existing listeners will be registered to deliver events on the new looper,
   * which may be a different one than the current looper.
   *
   * @param looper The new {@link Looper} which will be used for all events belonging to the copied
   *     listener set.
   * @param clock A {@link HandlerFactory} used to create the message handler.
   * @param iterationFinishedEvent The new event callback to notify for all listeners after all
   *     listeners have been updated.
   * @return The copied {@link ListenerSet}.
   */
  public ListenerSet<T> copyWith(
      Looper looper,
      HandlerFactory clock,
      IterationFinishedEvent<T> iterationFinishedEvent) {
    return new ListenerSet<>(listeners, looper, clock, iterationFinishedEvent);
  }

  /** Same as {@link #copyWith}, reusing this set's {@link HandlerFactory}. */
  public ListenerSet<T> copyWithCallback(
          Looper looper,
          IterationFinishedEvent<T> iterationFinishedEvent) {
    return copyWith(looper,clock,iterationFinishedEvent);

  }
  /**
   * Adds a listener to the set.
   *
   * @param listener The new listener.
   */
  public void add(T listener) {
    // After release, new listeners are ignored rather than rejected.
    if (released) {
      return;
    }
    Assertions.checkNotNull(listener);
    listeners.add(new ListenerHolder<>(listener));
  }

  /**
   * Removes a listener from the set.
   *
   * @param listener The listener to be removed.
   */
  public void remove(T listener) {
    // Iterating a CopyOnWriteArraySet uses a snapshot, so removing inside the loop is allowed.
    // Unflushed flags are reported before removal.
    for (ListenerHolder<T> listenerHolder : listeners) {
      if (listenerHolder.listener.equals(listener)) {
        listenerHolder.release(iterationFinishedEvent);
        listeners.remove(listenerHolder);
      }
    }
  }

  /**
   * Queues an event to be sent to all listeners.
   *
   * <p>Only the listeners registered at the time of this call will receive it.
   *
   * @param eventFlag An integer indicating the type of the event, or {@code -1} to not record a
   *     flag for this event.
   * @param event The event.
   */
  public void queueEvent(int eventFlag, Event<T> event) {
    // With the snapshot, listeners added later miss this event. Listeners removed before the flush
    // are skipped because their holder is released.
    CopyOnWriteArraySet<ListenerHolder<T>> listenerSnapshot = new CopyOnWriteArraySet<>(listeners);
    flushingEvents.add(
        () -> {
          for (ListenerHolder<T> holder : listenerSnapshot) {
            holder.invoke(eventFlag, event);
          }
        });
  }

  /**
   * Flushes all pending events. Events queued in a listener as a result of flushing are queued
   * until the current flush completes.
   */
  public void flushEvents() {
    if (flushingEvents.isEmpty()) {
      return;
    }
    // At most one iteration-finished message stays pending. It runs on the looper after the
    // current task.
    if (!handler.hasMessages(MSG_ITERATION_FINISHED)) {
      handler.sendMessage(handler.obtainMessage(MSG_ITERATION_FINISHED));
    }

    // A non-empty queue means an outer flushEvents further up the stack is still running its loop.
    boolean recursiveFlushInProgress = !queuedEvents.isEmpty();
    queuedEvents.addAll(flushingEvents);
    flushingEvents.clear();
    if (recursiveFlushInProgress) {
      // This is a recursive call to flushEvents. The outer call will flush all events.
      return;
    }

    while (!queuedEvents.isEmpty()) {
      // The event runs before it is removed, so the deque is non-empty during the call. A nested
      // flush then only appends, which keeps events in order.
      queuedEvents.peekFirst().run();
      queuedEvents.removeFirst();
    }
  }

  /**
   * Queues an event for all listeners and flushes all pending events.
   */
  public void sendEvent(int eventFlag, Event<T> event) {
    queueEvent(eventFlag, event);
    flushEvents();
  }

  /**
   * Releases the set. Listeners with pending events get their {@link IterationFinishedEvent}, and
   * no further listeners can be added.
   */
  public void release() {
    for (ListenerHolder<T> listenerHolder : listeners) {
      listenerHolder.release(iterationFinishedEvent);
    }
    listeners.clear();
    released = true;
  }

  /**
   * Gives each listener one iterationFinishedEvent covering the events delivered since its last
   * flush. Returning true marks the message handled.
   */
  public final boolean handleMessage(Message message) {
    for (ListenerHolder<T> holder : listeners) {
      holder.flush(iterationFinishedEvent);
      // Holders not yet reached are flushed by the newer message instead.
      if (handler.hasMessages(MSG_ITERATION_FINISHED)) {
        // A new iteration-finished message is pending; this iteration is obsolete.
        break;
      }
    }
    return true;
  }

  public static final class ListenerHolder<T> {

    public final T listener;

    public EventFlags.Builder flagsBuilder;
    public boolean released;
    public boolean hasPendingEvents;

    public ListenerHolder(T listener) {
      this.listener = listener;
      flagsBuilder = new EventFlags.Builder();
    }

    public void invoke(int flag, Event<T> event) {
      if (!released) {
        // A flag of -1 delivers the event without recording a flag but still marks the listener
        // pending.
        if (flag != -1) {
          flagsBuilder.add(flag);
        }
        hasPendingEvents = true;
        event.invoke(listener);
      }
    }

    public void flush(IterationFinishedEvent<T> event) {
      if (!released && hasPendingEvents) {
        EventFlags flags = flagsBuilder.build();
        // Reset before the callback, so any events sent from inside it start a new round of flags.
        flagsBuilder = new EventFlags.Builder();
        hasPendingEvents = false;
        event.invoke(listener, flags);
      }
    }

    public void release(IterationFinishedEvent<T> iterationFinishedEvent) {
      // Set first, so events sent from inside the callback below are not delivered to this
      // listener.
      released = true;
      if (hasPendingEvents) {
        // Report the flags of events that were delivered but not yet flushed.
        iterationFinishedEvent.invoke(listener, flagsBuilder.build());
      }
    }

    /**
     * Because equality follows the listener, adding the same listener twice keeps one holder, and
     * remove matches by listener.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      // Two holders are considered equal if they refer to the same listener.
      return listener.equals(((ListenerHolder<T>) o).listener);
    }

    @Override
    public int hashCode() {
      return listener.hashCode();
    }
  }
}
