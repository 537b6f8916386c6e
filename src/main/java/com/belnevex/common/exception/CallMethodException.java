/*
 * Checked exception that carries just a message and no extra state.
 */
package com.belnevex.common.exception;

public class CallMethodException extends Exception {

    private static final long serialVersionUID = -3609460630881950857L;

    public CallMethodException(String s) {
        super(s);
    }
}
