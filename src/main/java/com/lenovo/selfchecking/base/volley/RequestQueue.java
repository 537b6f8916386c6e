/*
 * Wraps the served Volley's queue so callers pass this package's Request type; start and add just
 * forward to it.
 */
package com.lenovo.selfchecking.base.volley;

/**
 * The served Volley's queue.
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue mQueue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        mQueue = queue;
    }

    public void start() {
        mQueue.start();
    }

    /**
     * Returns the request it was given, so calls can be chained.
     */
    public Request add(Request request) {
        mQueue.add(request);
        return request;
    }
}
