package com.belnevex.voice.utils;

import java.util.LinkedList;

/**
 * First-in first-out queue shared by the thread that numbers the packets and the upload thread.
 */
public class QueueList<T> {
    private final LinkedList<T> list = new LinkedList<T>();

    public synchronized void add(T item) {
        list.addLast(item);
    }

    /** The head, left in the queue. */
    public synchronized T element() {
        return list.getFirst();
    }

    public synchronized T remove() {
        return list.removeFirst();
    }

    public synchronized void clear() {
        list.clear();
    }

    public synchronized boolean empty() {
        return list.isEmpty();
    }

    public synchronized int size() {
        return list.size();
    }
}
