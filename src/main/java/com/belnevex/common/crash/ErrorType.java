package com.belnevex.common.crash;

import com.belnevex.common.overall.Overall;

/**
 * Kind of a stored error: an error inside the SDK, or a crash of the app caught by CrashHandler.
 */
public enum ErrorType {
    ERROR_SDK(Overall.ERROR_SDK),
    ERROR_COLLAPSE(Overall.ERROR_COLLAPSE);

    private String name;

    ErrorType(String name) {
        this.name = name;
    }

    /**
     * The Overall string, which ErrorCrach stores as the error's type.
     */
    public String toString() {
        return name;
    }
}
