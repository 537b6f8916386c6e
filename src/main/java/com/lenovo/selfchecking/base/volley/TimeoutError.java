/*
 * Request.map wraps the served Volley's TimeoutError in this type, keeping it as the cause.
 */
package com.lenovo.selfchecking.base.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
