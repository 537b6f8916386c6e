/*
 * Installs one shared handler as the process-wide default for uncaught exceptions and remembers
 * whichever default it replaced. setCatchUncaughtExceptions switches it in or out, and
 * uncaughtException records the throwable before passing it on.
 */
package com.belnevex.common.crash;

/**
 * Crash capture: while on, an exception that no code catches is stored as an ERROR_COLLAPSE error
 * (ErrorCrach) before the handler that was in place before goes on with it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * volatile so that the double-checked init() never hands out a partly built instance.
     */
    private static volatile CrashHandler instance;

    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler init() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public synchronized void setCatchUncaughtExceptions(boolean catchUncaught) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Switching on twice keeps the first saved handler, because the current default is already
        // this one; switching off restores the saved handler only while this one is still the
        // default, so a handler set later stays in place.
        if (catchUncaught && current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        } else if (!catchUncaught && current == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A failure while storing the crash must not escape the handler, so it is only printed.
        try {
            ErrorCrach.insert(throwable, ErrorType.ERROR_COLLAPSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace();
        }
    }
}
