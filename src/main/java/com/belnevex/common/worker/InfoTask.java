/*
 * Single entry point that runs analytics jobs in the background. init returns one shared instance,
 * and execute wraps the job in a SafeTask only when GetContext reports that log pushing is
 * enabled; otherwise the job is dropped without running.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.async.BaseCallback;
import com.belnevex.common.async.SafeTask;
import com.belnevex.common.overall.GetContext;

/**
 * 信息任务
 */

public class InfoTask {
    /**
     * volatile goes with the double-checked lock in init, so other threads never see a partly
     * built instance.
     */
    private volatile static InfoTask instance;

    private InfoTask() {

    }

    public static InfoTask init() {
        if (instance == null) {
            synchronized (InfoTask.class) {
                if (instance == null) {
                    instance = new InfoTask();
                }
            }
        }
        return instance;
    }

    public void execute(AsyncWorker<String> worker) {
        //判断可不可以上传
        boolean isPush = GetContext.getInstance().isPushLog();
        if (isPush) {
            // Both callbacks are empty, so the job's result tag and any exception it throws are
            // discarded.
            SafeTask<String> task = new SafeTask<>(worker, new BaseCallback<String>() {
                @Override
                public void callback(String tag) {

                }

                @Override
                public void exception(Exception exception) {

                }
            });
            task.execute();
        }

    }
}
