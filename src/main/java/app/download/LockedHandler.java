/*
 * Wraps an Android Handler so that posted Runnables can later be removed by the original object.
 * Each posted task gets a Node in a doubly linked list under a sentinel head, all guarded by one
 * shared lock. The Handler queue holds only the Node's WrappedRunnable, which reaches the task and
 * Node through weak references. removeCallbacks unlinks the Node and removes its wrapper from the
 * queue; a wrapper that runs unlinks its own Node before calling the task. Messages go straight to
 * CallbackHandler.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedHandler {
	private static short[] encodedChars = new short[]{4071, 4032, 4059, 4059, 4052, 4055, 4057, 4048, 3989, 4054, 4052, 4059, 3986, 4033, 3989, 4055, 4048, 3989, 4059, 4032, 4057, 4057};
	public final Handler.Callback callback;
	public final CallbackHandler handler;
	/**
	 * This one lock is shared by head and by every Node that wrap creates, so inserts and removals
	 * on the list are serialized.
	 */
	public Lock lock = new ReentrantLock();
	@VisibleForTesting
	public final Node head;

	public LockedHandler() {
		// Make this instance work like a
		// normal Handler instance
		head = new Node(lock, null);
		callback = null;
		handler = new CallbackHandler();
	}

	public LockedHandler(@Nullable Handler.Callback callback) {
		head = new Node(lock, null);

		this.callback = callback;
		// Only a weak reference reaches the handler; the strong reference in this.callback keeps
		// the callback alive for as long as this instance is.
		handler = new CallbackHandler(new WeakReference<>(callback));
	}

	public LockedHandler(@NonNull Looper looper) {
		head = new Node(lock, null);
		callback = null;
		handler = new CallbackHandler(looper);
	}

	public LockedHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
		head = new Node(lock, null);

		this.callback = callback;
		handler = new CallbackHandler(looper, new WeakReference<>(callback));
	}
	
	private WrappedRunnable wrap(@NonNull Runnable task) {
		if(task == null)
			throw new NullPointerException(decodeString(0, 22, 4021));

		final Node n = new Node(lock, task);

		// Linking the node under head keeps the task and its wrapper strongly reachable from this
		// instance. Without this step only the wrapper's weak references would remain, so the task
		// could be collected and the wrapper would run nothing.
		head.insert(n);

		return n.wrapper;
	}

	public final boolean post(@NonNull Runnable task) {
		return handler.post(wrap(task));
	}

	public final boolean postDelayed(Runnable task, long delayMillis) {
		return handler.postDelayed(wrap(task), delayMillis);
	}

	public final void removeCallbacks(Runnable task) {
		// Only the first node whose runnable is this same object (==) is unlinked. If the task was
		// posted twice, the other wrapper stays queued. The method does nothing if the task was
		// never posted or has already run.
		WrappedRunnable wrapped = head.removeRunnable(task);
		if(wrapped != null) {
			handler.removeCallbacks(wrapped);
		}
	}

	public final boolean postAtTime(@NonNull Runnable task, long uptimeMillis) {
		return handler.postAtTime(wrap(task), uptimeMillis);
	}

	public final boolean postAtFrontOfQueue(Runnable task) {
		return handler.postAtFrontOfQueue(wrap(task));
	}

	public final boolean postAtTime(Runnable task, Object token, long uptimeMillis) {
		return handler.postAtTime(wrap(task), token, uptimeMillis);
	}

	/**
	 * The message methods bypass the node list; queued messages are delivered to
	 * CallbackHandler.handleMessage.
	 */
	public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		return handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public final boolean sendEmptyMessage(int what) {
		return handler.sendEmptyMessage(what);
	}

	public final void removeCallbacks(Runnable task, Object token) {
		// The node is unlinked before the Handler is asked to remove the wrapper that was posted
		// with this token.
		WrappedRunnable wrapped = head.removeRunnable(task);
		if(wrapped != null) {
			handler.removeCallbacks(wrapped, token);
		}
	}

	public final boolean sendMessageDelayed(Message msg, long delayMillis) {
		return handler.sendMessageDelayed(msg, delayMillis);
	}

	public final boolean sendMessageAtFrontOfQueue(Message msg) {
		return handler.sendMessageAtFrontOfQueue(msg);
	}

	public final boolean sendMessage(Message msg) {
		return handler.sendMessage(msg);
	}

	public final void removeMessages(int what) {
		handler.removeMessages(what);
	}

	public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
		return handler.sendEmptyMessageAtTime(what, uptimeMillis);
	}

	public final void removeMessages(int what, Object token) {
		handler.removeMessages(what, token);
	}

	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return handler.sendMessageAtTime(msg, uptimeMillis);
	}

	public final void removeCallbacksAndMessages(Object token) {
		handler.removeCallbacksAndMessages(token);
	}

	public final boolean hasMessages(int what) {
		return handler.hasMessages(what);
	}

	public final boolean hasMessages(int what, Object token) {
		return handler.hasMessages(what, token);
	}

	public final Looper getLooper() {
		return handler.getLooper();
	}
	
	/**
	 * A link in the task list. The head made by the constructors has a null runnable and is never
	 * matched, so searches start at head.next.
	 */
	public static class Node {
		public Lock lock;
		public void insert(@NonNull Node node) {
			lock.lock();

			try {
				// The new node goes directly after this one, so the newest task sits first. The
				// old next node's back link is updated before this.next is overwritten.
				if(next != null) {
					next.prev = node;
				}

				node.prev = this;
				node.next = this.next;
				this.next = node;
			}
			finally {
				lock.unlock();
			}
		}

		public Node(@NonNull Lock lock, @NonNull Runnable task) {
			runnable = task;
			this.lock = lock;
			// The wrapper holds only weak references to the task and to this node, so queuing or
			// running it never keeps either of them alive.
			wrapper = new WrappedRunnable(
				new WeakReference<>(task),
				new WeakReference<>(this)
			);
		}

		@Nullable public WrappedRunnable removeRunnable(Runnable task) {
			lock.lock();

			try {
				Node current;

				for(current = this.next; current != null; current = current.next)
					if(current.runnable == task) return current.remove();

				return null;
			}
			finally {
				lock.unlock();
			}
		}

		@NonNull public final Runnable runnable;

		@NonNull public final WrappedRunnable wrapper;

		/**
		 * On a node that is already unlinked, both links are null, so the list is untouched and
		 * the wrapper is still returned.
		 */
		public WrappedRunnable remove() {
			lock.lock();

			try {
				if(prev != null) {
					prev.next = next;
				}

				if(next != null) {
					next.prev = prev;
				}

				prev = null;
				next = null;
			}
			finally {
				lock.unlock();
			}

			return wrapper;
		}

		@Nullable public Node next;
		@Nullable public Node prev;
	}
	
	public static class WrappedRunnable implements Runnable {
		public final WeakReference<Node> nodeRef;
		public final WeakReference<Runnable> runnableRef;

		public WrappedRunnable(WeakReference<Runnable> runnableRef,
								WeakReference<Node> nodeRef) {
			this.runnableRef = runnableRef;
			this.nodeRef = nodeRef;
		}

		/*
		Try to remove this node from the list
		then run it by calling the stored runnable
		*/
		@Override public void run() {
			// Unlinking before running means a removeCallbacks call made inside the task no longer
			// finds this node, and a task that posts itself again gets a fresh node. A null
			// runnable means the task was already collected, so nothing runs.
			Runnable runnable = runnableRef.get();
			Node node = nodeRef.get();

			if(node != null) {
				node.remove();
			}

			if(runnable != null) {
				runnable.run();
			}
		}
	}
	
	public static class CallbackHandler extends Handler {
		public final WeakReference<Handler.Callback> callbackRef;

		public CallbackHandler(Looper looper) {
			super(looper);

			callbackRef = null;
		}

		public CallbackHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
			super(looper);

			this.callbackRef = callbackRef;
		}

		/**
		 * With no Looper argument, the Handler binds to the Looper of the calling thread.
		 */
		public CallbackHandler(WeakReference<Handler.Callback> callbackRef) {
			this.callbackRef = callbackRef;
		}

		public CallbackHandler() {
			callbackRef = null;
		}

		@Override public void handleMessage(@NonNull Message msg) {
			// Messages are dropped when no callback was given or when the weakly held callback has
			// been collected.
			if(callbackRef == null) {
				return;
			}

			Handler.Callback callback = callbackRef.get();

			if(callback == null) {
				return;
			}

			callback.handleMessage(msg);
		}
	}

	private static String decodeString(int start, int end, int val) {
		char[] charArr = new char[end - start];
		for(int i = 0; i < end - start; i++) {
			charArr[i] = (char) (encodedChars[start + i] ^ val);
		}

		return new String(charArr);
	}
}
