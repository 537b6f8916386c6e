package com.lenovo.selfchecking.base.volley;

/**
 * The callbacks of a request: a parsed result, or an error.
 */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
