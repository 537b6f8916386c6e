/*
 * Request.map wraps the served Volley's ServerError in this type, keeping it as the cause.
 */
package com.lenovo.selfchecking.base.volley;

public class ServerError extends VolleyError {
    public ServerError(Throwable cause) {
        super(cause);
    }
}
