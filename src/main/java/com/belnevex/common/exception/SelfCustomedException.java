/*
 * Plain checked exception that wraps a message string and adds no behavior.
 */
package com.belnevex.common.exception;

public class SelfCustomedException extends Exception {

    private static final long serialVersionUID = 6934252267421850868L;

    public SelfCustomedException(String s) {
        super(s);
    }
}
