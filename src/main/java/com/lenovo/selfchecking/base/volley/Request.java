package com.lenovo.selfchecking.base.volley;

/**
 * A request run by the served Volley (com.android.volley); its errors reach the ErrorListener as
 * this package's error types.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    protected Request(int method, String url, final Response.ErrorListener listener) {
        super(method, url, error -> {
            if (listener != null) listener.onErrorResponse(map(error));
        });
    }

    private static VolleyError map(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.TimeoutError) return new TimeoutError(error);
        if (error instanceof com.android.volley.ServerError) return new ServerError(error);
        if (error instanceof com.android.volley.NetworkError) return new NetworkError(error);
        return new VolleyError(error);
    }
}
