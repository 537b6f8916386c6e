/*
 * Checked exception that holds only a message, with nothing beyond Exception.
 */
package com.belnevex.common.exception;

public class AuthorityException extends Exception {

    private static final long serialVersionUID = 3525711257656551255L;

    public AuthorityException(String s) {
        super(s);
    }
}
