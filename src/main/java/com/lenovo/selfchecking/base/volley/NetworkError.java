/*
 * Request.map wraps the served Volley's NetworkError in this type, keeping it as the cause.
 */
package com.lenovo.selfchecking.base.volley;

public class NetworkError extends VolleyError {
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
