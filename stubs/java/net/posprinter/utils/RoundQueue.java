// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): the bounded queue of
// the printer's answers.
package net.posprinter.utils;

import java.util.ArrayDeque;

public class RoundQueue<T> {
    private final ArrayDeque<T> items = new ArrayDeque<>();
    private final int capacity;

    public RoundQueue(int capacity) {
        this.capacity = capacity;
    }

    /** Adds at the end; the oldest goes when the queue is full. */
    public synchronized void addLast(T item) {
        if (items.size() == capacity) items.pollFirst();
        items.addLast(item);
    }

    /** The oldest item, or null. */
    public synchronized T getFirst() {
        return items.peekFirst();
    }

    public synchronized int realSize() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }
}
