/*
 * Checked exception with a message; getAuthKey and sendData declare it.
 */
package com.belnevex.common.exception;

public class NotFindConfigException extends Exception {

    private static final long serialVersionUID = -8942299723593577268L;

    public NotFindConfigException(String s) {
        super(s);
    }
}
