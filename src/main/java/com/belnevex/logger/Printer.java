package com.belnevex.logger;

/**
 * This is a printer of logs.
 * <p>
 * 这是一个日志打印类的外观说明接口，它包括要打印的日志方法。
 * 如 {@link #i(String, Object...)} 等打印不同等级日志
 * 和 {@link #log(int, String, String, Throwable)}。
 */
public interface Printer {
    /**
     * 用TAG标记
     *
     * @param tag 指定TAG
     * @return this
     */
    Printer t(String tag);

    /**
     * 打印 VERBOSE 等级日志
     *
     * @param message 消息模板
     * @param args    可选参数
     */
    void v(String message, Object... args);

    /**
     * 打印 DEBUG 等级日志
     *
     * @param message 消息模板
     * @param args    可选参数
     */
    void d(String message, Object... args);

    /**
     * 打印 DEBUG 等级的日志
     *
     * @param object {@link Object}类型
     */
    void d(Object object);

    /**
     * 打印 ERROR 等级的日志
     *
     * @param message 消息模板
     * @param args    可选参数
     */
    void e(String message, Object... args);

    /**
     * 打印 ERROR 等级的日志
     *
     * @param throwable 可传入的Throwable
     * @param message   消息模板
     * @param args      可选参数
     */
    void e(Throwable throwable, String message, Object... args);

    /**
     * 打印 WARN 等级的日志
     *
     * @param message 消息模板
     * @param args    可选参数
     */
    void w(String message, Object... args);

    /**
     * 打印 INFO 等级的日志
     *
     * @param message 消息模板
     * @param args    可选参数
     */
    void i(String message, Object... args);

    /**
     * 打印 WTF 等级的日志
     *
     * @param message 消息模板
     * @param args    可选参数
     */
    void wtf(String message, Object... args);

    /**
     * 格式化JSON并以{@link #d(Object)}等级打印
     *
     * @param json JSON String
     */
    void json(String json);

    /**
     * 格式化XML并以{@link #d(Object)}等级打印
     *
     * @param xml XML String
     */
    void xml(String xml);

    /**
     * 以指定日志等级打印日志
     *
     * @param priority  {@link android.util.Log} 的日志等级
     * @param tag       TAG
     * @param message   消息
     * @param throwable 可传入的Throwable
     */
    void log(int priority, String tag, String message, Throwable throwable);

    /**
     * Drops every registered adapter, so addAdapter must be called again before output can reach
     * any adapter.
     */
    void clearLogAdapters();

    /**
     * Registers an adapter. Its isLoggable decides, per priority and tag, whether its log method
     * gets a message.
     */
    void addAdapter(LogAdapter adapter);
}
