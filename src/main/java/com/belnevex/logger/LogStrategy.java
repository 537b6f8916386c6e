package com.belnevex.logger;

/**
 * Final output step, taking the priority, tag and finished message.
 */
public interface LogStrategy {
    /**
     * 打印日志
     *
     * @param priority 日志等级
     * @param tag      TAG
     * @param message  要打印的message
     */
    void log(int priority, String tag, String message);
}
