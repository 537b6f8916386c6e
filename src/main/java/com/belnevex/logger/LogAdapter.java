package com.belnevex.logger;

/**
 * Pairs a filter, isLoggable, with an output, log, for each message.
 */
public interface LogAdapter {
    /**
     * 该方法用于判定当前的日志等级，是否需要打印
     * 若不需要打印，返回false；若需要打印，返回true。
     *
     * @param priority log等级
     * @param tag      TAG
     * @return true为打印，false为不打印
     */
    boolean isLoggable(int priority, String tag);

    /**
     * 日志打印的方法
     *
     * @param priority 日志等级
     * @param tag      TAG
     * @param message  要打印的message
     */
    void log(int priority, String tag, String message);
}
