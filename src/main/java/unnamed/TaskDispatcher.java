/*
 * Routes DispatchItem work to one of three places: a shared background executor, the calling
 * thread, or the main thread through a Handler. Main-thread work can optionally be throttled into
 * batches. submit picks the path for each item. Throttled items wait in pendingQueue, and
 * dispatchPending moves up to batchSize of them into activeBatch and posts that list as message 2.
 * Only one batch is in flight at a time: activeBatch stays non-empty until MessageCallback has
 * handled and cleared it, after which it calls dispatchPending on the singleton to pull the next
 * batch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskDispatcher {

	/**
	 * Shared by all instances; every item whose runsInBackground returns true runs here.
	 */
	public final static Executor executor = ExecutorFactory.create(5, "BlockCompleted");
	/**
	 * Any value above zero turns batching on and also serves as the delay, in milliseconds, before
	 * each batch message. Zero or less turns batching off.
	 */
	public static int maxConcurrent = 10;
	/**
	 * Largest number of items moved from pendingQueue into one batch when batching is on.
	 */
	public static int batchSize = 5;

	public final Object lock = new Object();

	/**
	 * Holds the batch in flight. The same list object travels in message 2 and is cleared there,
	 * and while it is non-empty dispatchPending returns without doing anything.
	 */
	public final ArrayList<DispatchItem> activeBatch = new ArrayList<>();
	/**
	 * Bound to the main looper, so message 1 (one item) and message 2 (a batch) both run on the
	 * main thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper(), new MessageCallback());
	public final LinkedBlockingQueue<DispatchItem> pendingQueue = new LinkedBlockingQueue<>();

	public TaskDispatcher() {}

	/**
	 * Returns true when the item was handed to the executor, telling the caller not to handle it;
	 * otherwise it does nothing.
	 */
	public static boolean runIfReady(final DispatchItem item) {
		if (item.runsInBackground()) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					item.handle();
				}
			});
			return true;
		}

		return false;
	}

	public static boolean runImmediately(DispatchItem item) {
		return runIfReady(item);
	}

	/**
	 * Adds the item under the lock, then tries to start a batch; if a batch is already in flight,
	 * the item waits for the next dispatchPending.
	 */
	public final void enqueue(DispatchItem item) {
		synchronized (lock) {
			this.pendingQueue.offer(item);
		}
		dispatchPending();
	}

	public final void dispatchPending() {
		int delay = 0;
		// After the lock block, this reference holds the items just moved in, and message 2
		// carries that list to the main thread.
		ArrayList<DispatchItem> processItems = activeBatch;
		synchronized (lock) {
			if (!activeBatch.isEmpty()) {
				//
				// Cannot dispatch as there are items being processed
				//
				return;
			}

			if (pendingQueue.isEmpty()) {
				return;
			}

			if (!hasConcurrencyLimit()) {
				// Without a limit, the whole queue moves at once and is posted with no delay.
				pendingQueue.drainTo(activeBatch);
			} else {
				delay = maxConcurrent;
				// Example with batching on: 12 queued items go out as batches of 5, 5 and 2, each
				// posted 10 ms after the previous batch was handled.
				int fetch = Math.min(pendingQueue.size(), batchSize);
				for (int i = 0; i < fetch; i++) {
					activeBatch.add(pendingQueue.remove());
				}
			}
		}

		mainHandler.sendMessageDelayed(mainHandler.obtainMessage(2, processItems), delay);
	}

	public static TaskDispatcher getInstance() {
		return InstanceHolder.get();
	}

	public static boolean hasConcurrencyLimit() {
		return maxConcurrent > 0;
	}

	public static void triggerDispatch(TaskDispatcher dispatcher) {
		dispatcher.dispatchPending();
	}

	public final void postToHandler(DispatchItem item) {
		mainHandler.sendMessage(mainHandler.obtainMessage(1, item));
	}

	/**
	 * Chooses a path for one item, in order. Direct items run on the caller and background items
	 * go to the executor. The rest go to the main thread: queued when batching is on and enqueue
	 * is false, otherwise posted at once.
	 */
	public void submit(DispatchItem item, boolean enqueue) {
		if (item.isDirect()) {
			//
			// Handled right away on the calling thread
			//
			item.handle();
			return;
		}

		if (runIfReady(item)) {
			return;
		}

		// When batching is off but items are still queued, they are posted one by one in queue
		// order ahead of this item, and the queue is emptied.
		if (!hasConcurrencyLimit() && !pendingQueue.isEmpty()) {
			synchronized (lock) {
				// Checked again under the lock, because the first check ran without it.
				if (!pendingQueue.isEmpty()) {
					Iterator<DispatchItem> i = pendingQueue.iterator();
					DispatchItem dispatchItem;
					while (i.hasNext()) {
						dispatchItem = i.next();
						postToHandler(dispatchItem);
					}
				}
				pendingQueue.clear();
			}
		}

		// With enqueue true, the item skips the queue and is posted directly even when batching is
		// on.
		if (hasConcurrencyLimit() && !enqueue) {
			//
			// Enqueue the item to the queue
			//
			enqueue(item);
			return;
		}

		postToHandler(item);
	}

	public void submitDefault(DispatchItem item) {
		submit(item, false);
	}

	public static class MessageCallback implements Handler.Callback {

		public MessageCallback() {}

		/**
		 * Runs on the main thread. In list order, background items go to the executor and the rest
		 * run inline.
		 */
		public final void dispatchBatch(ArrayList<DispatchItem> dispatchItems) {
			for (DispatchItem di : dispatchItems) {
				if (runImmediately(di)) {
					continue;
				}

				//
				// Runs on the main thread
				//
				di.handle();
			}
			// Clearing empties activeBatch itself, which lets the following dispatchPending start
			// the next batch.
			dispatchItems.clear();
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1: {
					//
					// Dispatch immediately (to main thread)
					//
					((DispatchItem) msg.obj).handle();
					break;
				}

				case 2: {
					//
					// Process the batch and trigger a further dispatch (if any)
					//
					dispatchBatch((ArrayList<DispatchItem>) msg.obj);

					// Pulls the next batch from the singleton's queue; when the queue is empty
					// nothing is posted and the chain waits for the next enqueue.
					TaskDispatcher.triggerDispatch(TaskDispatcher.getInstance());
					break;

				}

			}
			// Every message is reported as handled, unknown codes included.
			return true;
		}

	}

	/**
	 * Holder class for the singleton; the JVM creates the instance on first use of getInstance or
	 * of message 2 handling.
	 */
	public static final class InstanceHolder {

		public final static TaskDispatcher instance = new TaskDispatcher();

		public static TaskDispatcher get() {
			return instance;
		}

	}

}
