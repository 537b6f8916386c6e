package com.belnevex.logger;

/**
 * A formatting step that receives the priority, tag and message for one log entry.
 */
public interface FormatStrategy {
    /**
     * Used to chain log strategies
     * 该接口主要用于链式调用log方法
     *
     * @param priority 日志等级
     * @param tag      TAG
     * @param message  要打印的message
     */
    void log(int priority, String tag, String message);
}
