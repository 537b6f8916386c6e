/*
 * Keeps one shared list of observers and calls each of them, on the caller's thread, whenever
 * notifyChargeOffCountChanged is invoked. The single manager is built on the first getInstance
 * call under the class lock; init() drops it, so the next getInstance starts over with an empty
 * list.
 */
package com.lenovo.card_cancellation.manager;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ChargeOffCodeManager {
    /**
     * Guarded by this; addObserver keeps out nulls and entries already present by equals.
     */
    private List<ChargeOffCodeObserver> mObservers = new LinkedList<>();
    private static ChargeOffCodeManager instance;

    private ChargeOffCodeManager() {
    }

    public static ChargeOffCodeManager getInstance() {
        if (instance == null) {
            synchronized (ChargeOffCodeManager.class) {
                if (instance == null) {
                    instance = new ChargeOffCodeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Observers added to the dropped manager are not called through the one getInstance builds
     * next.
     */
    public static void init() {
        instance = null;
    }

    public interface ChargeOffCodeObserver {
        void onChargeOffCodeChanged();
    }

    /**
     * A null observer throws NullPointerException; one already in the list is not added a second
     * time.
     */
    public void addObserver(ChargeOffCodeObserver codeObserver) {
        synchronized (this) {
            if (codeObserver == null) {
                throw new NullPointerException("codeObserver == null");
            }
            synchronized (this) {
                if (!mObservers.contains(codeObserver)) {
                    mObservers.add(codeObserver);
                }
            }
        }
    }

    public synchronized void deleteObserver(ChargeOffCodeObserver observer) {
        mObservers.remove(observer);
    }

    public synchronized void notifyChargeOffCountChanged() {
        // Iterating over a copy lets a callback call addObserver or deleteObserver on this thread,
        // which the reentrant lock allows, without a ConcurrentModificationException; such a
        // change takes effect from the next notification.
        ListIterator<ChargeOffCodeObserver> listIterator = new LinkedList<>(mObservers).listIterator();

        while (listIterator.hasNext()) {
            ChargeOffCodeObserver codeObserver = listIterator.next();
            codeObserver.onChargeOffCodeChanged();
        }
    }
}
