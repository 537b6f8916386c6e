package com.lenovo.selfchecking.base.volley;

/**
 * A failed request, as the self-inspection APIs see it (the served Volley's errors are mapped
 * onto these by Request).
 */
public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
