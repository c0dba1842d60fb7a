/*
 * Exposes LinkedList as a FIFO queue: offer appends at the tail and removals read the head.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A linked list based FIFO queue.
 */
public final class LinkedQueue extends LinkedList implements Queue {

	public final Object element() {
		return getFirst();
	}

	public final boolean offer(Object e) {
		return add(e);
	}

	public final Object peek() {
		return isEmpty() ? null : element();
	}

	/**
	 * peek and poll return null when empty, where element and remove throw.
	 */
	public final Object poll() {
		return isEmpty() ? null : remove();
	}

	public final Object remove() {
		return removeFirst();
	}

}
