/*
 * Stand-in for the media-management server's object pool: it lends objects made by createObject,
 * keeping returned ones (at most the maximum) for reuse, and refuses to lend more than the
 * maximum at once. Idle objects are not cleaned up here. Not the server's own code.
 */
package com.eldanex.common.pool;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class ObjectPool<T> {
	private final int maxSize;
	private final Deque<T> idle = new ArrayDeque<T>();
	private int lent;
	private boolean shutdown;

	public ObjectPool(int minSize, int maxSize, int cleanUpSeconds) {
		this.maxSize = maxSize;
	}

	protected abstract T createObject() throws Exception;

	public T borrowObject() throws Exception {
		T object;
		synchronized (this) {
			if (shutdown) {
				throw new IllegalStateException("The pool is shut down.");
			}
			if (lent >= maxSize) {
				throw new IllegalStateException("All " + maxSize + " objects of the pool are lent.");
			}
			object = idle.pollFirst();
			lent++;
		}
		if (object == null) {
			try {
				object = createObject();
			} catch (Exception e) {
				synchronized (this) {
					lent--;
				}
				throw e;
			}
		}
		return object;
	}

	public synchronized void returnObject(T object) {
		lent = Math.max(0, lent - 1);
		if (!shutdown && idle.size() < maxSize) {
			idle.addFirst(object);
		}
	}

	public synchronized void shutdown() {
		shutdown = true;
		idle.clear();
	}
}
