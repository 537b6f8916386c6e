/*
 * Sends locally stored SDK records to the server on a repeating timer. start() replaces any
 * running TimerImp with one that fires after 0.5 s and then every 12 s. Each tick turns on
 * CrashHandler's uncaught-exception catching once and loads the stored phone, page, event, error
 * and request records. It then sends the first record of each non-empty kind through a SafeTask
 * with its HTTP worker; a request is sent only once it is finished or stale. A success deletes
 * that record by id and resets failureCount, while counted failures raise it. The tick stops the
 * timer after more than 10 counted failures, when GetContext reports no network, or in OPEN_REPORT
 * mode when every table was empty, and only start() resumes it.
 */
package com.belnevex.common.upload;

import com.belnevex.common.Callback;
import com.belnevex.common.async.SafeTask;
import com.belnevex.common.crash.CrashHandler;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.ErrorBean;
import com.belnevex.common.database.bean.EventBean;
import com.belnevex.common.database.bean.PageBean;
import com.belnevex.common.database.bean.PhoneBean;
import com.belnevex.common.database.bean.RequestBean;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.overall.GetContext;
import com.belnevex.common.overall.Overall;
import com.belnevex.common.overall.PageType;
import com.belnevex.common.overall.ReportType;
import com.belnevex.common.upload.worker.ErrorHttpWorker;
import com.belnevex.common.upload.worker.EventHttpWorker;
import com.belnevex.common.upload.worker.PageHttpWorker;
import com.belnevex.common.upload.worker.PhoneHttpWorker;
import com.belnevex.common.upload.worker.RequestHttpWorker;
import com.belnevex.common.utils.L;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传类，有两种上传方式 首先开始上传的是立即和定时任务 ，或者网络重连后激活立即和定时任务
 */

public class Upload implements TimerImp.TimerCalback {

    // 类初始化
    private static volatile Upload instance;

    private Upload() {

    }

    // 定时任务
    private TimerImp timerImp;


    // 上报类型，默认是永远
    private ReportType reportType = ReportType.ALWAYS_REPORT;

    // 连续上传失败次数
    private int failureCount = 0;

    public static Upload getInstance() {
        if (instance == null) {
            synchronized (Upload.class) {
                if (instance == null) {
                    instance = new Upload();
                }
            }
        }
        return instance;
    }

    /**
     * 开启上报任务
     * 延迟0.5s后开始
     * 每12s检测是否有需要上传的数据
     */
    public void start() {
        // Stopping the old timer first keeps two timers from ticking together, and a new TimerImp
        // is built because a TimerTask cannot be scheduled twice; resetting failureCount gives the
        // restart a fresh allowance.
        if (timerImp != null) {
            timerImp.stop();
        }
        failureCount = 0;
        timerImp = new TimerImp(500, 12000, this);
        timerImp.start();

    }

    /**
     * 关闭上传线程，上报失败或list空
     */
    private void stop() {
        // Cancels the timer and its thread; stored records stay in the database until start() runs
        // again.
        timerImp.stop();
    }


    /**
     * 上报模式 OPEN_REPORT：无数据时sdk将挂起上报线程以节约资源。
     * ALWAYS_REPORT：无论有无数据都保持上报线程运行。
     */
    public void setReportType(ReportType reportType) {
        // Read at the end of each tick, so a change applies from the next tick on.
        this.reportType = reportType;
    }


    // 是否已开启错误收集
    private boolean carshInit = false;

    @Override
    public void execute() {
        // 是否开启错误收集
        if (!carshInit){
            // The flag lives in the singleton, so crash catching is enabled once per process even
            // when start() runs many times.
            CrashHandler.init().setCatchUncaughtExceptions(true);
            carshInit = true;
        }

        // All rows of the five tables are read but only the first of each is sent, so a backlog of
        // N records of one kind needs at least N ticks; e.g. 5 events take at least 48 s after the
        // first send.
        List phoneList = SqlHelper.getInstance().searchAllData(PhoneBean.class);
        List eventList = SqlHelper.getInstance().searchAllData(EventBean.class);
        List errorList = SqlHelper.getInstance().searchAllData(ErrorBean.class);
        List requestList = SqlHelper.getInstance().searchAllData(RequestBean.class);
        List<PageBean> pageList = (List<PageBean>) SqlHelper.getInstance().searchAllData(PageBean.class);
        if (!phoneList.isEmpty()) {
            uploadPhoneInfo((PhoneBean) phoneList.get(0));
        }
        if (!pageList.isEmpty()) {
            // Only manual page records are logged; automatic and app records are uploaded without
            // a log line.
            if (PageType.MANUAL_STATISTICS.toString().equals(pageList.get(0).getPageType())){
                L.getInstance().d("SQL >>>>>> Page Info Data Length: " + pageList.size() + Overall.TIME + pageList.get(0).getStartTime());
            }
            uploadpageInfo(pageList.get(0));
        }
        if (!eventList.isEmpty()) {
            L.getInstance().d("SQL >>>>>> Event Info Data Length: " + eventList.size() + " eventId: " + ((EventBean) eventList.get(0)).getEventId() + " startTime: " + ((EventBean) eventList.get(0)).getStartTime() + " endTime: " + ((EventBean) eventList.get(0)).getEndTime());
            uploadEventInfo((EventBean) eventList.get(0));
        }
        if (!errorList.isEmpty()) {
            L.getInstance().d("SQL >>>>>> Error Info Data Length: " + errorList.size() + Overall.TIME + ((ErrorBean) errorList.get(0)).getErrorTime());
            L.getInstance().d("Error Info >>>>>> " + ((ErrorBean) errorList.get(0)).getException());
            uploadErrorInfo((ErrorBean) errorList.get(0));
        }
        if (!requestList.isEmpty()) {
            // A request is sent once it has a response time or started more than 10 s ago; e.g.
            // requestTime 1000 and now 12000 give 11000 < 12000, so it is sent without a response,
            // while now 10500 would wait.
            if (((RequestBean) requestList.get(0)).getResponseTime() > 0 || ((RequestBean) requestList.get(0)).getRequestTime() + 10000 < System.currentTimeMillis()) {
                L.getInstance().d("SQL >>>>>> Request Info Data Length: " + requestList.size() + " RequestTime: " + ((RequestBean) requestList.get(0)).getRequestTime() + " ResponseTime: " + ((RequestBean) requestList.get(0)).getResponseTime());
                uploadRequestInfo((RequestBean) requestList.get(0));
            }
        }


        // More than 10 means 11 counted failures with no success in between; the method goes on,
        // so later checks may call stop() again.
        if (failureCount > 10) {
            stop();
        }


        // Without a connection the timer stops; NetWorkStateReceiver calls start() on the next
        // connected broadcast if pushLog is on.
        if (!GetContext.getInstance().isNetWorkConnected()) {
            stop();
            return;
        }

        if (reportType == ReportType.OPEN_REPORT) {
            // Uses the lists read at the top of this tick, so a tick that found any record, even a
            // pending request it did not send, does not stop.
            boolean allEmpty = pageList.isEmpty() && eventList.isEmpty() && errorList.isEmpty() && phoneList.isEmpty() && requestList.isEmpty();
            if (allEmpty) {
                stop();
                L.getInstance().i("Task Stop!");
            }
        }
    }

    /**
     * 上传页面信息
     */
    private void uploadpageInfo(final PageBean pageBean) {
        // The id is captured before the task runs so the callback deletes exactly the row that was
        // sent.
        final String id = pageBean.getId();
        new SafeTask<HttpResponse>(new PageHttpWorker(pageBean), new Callback<String, HttpResponse>() {

            @Override
            public void onSuccess(String s) {
                SqlHelper.getInstance().deleteById(PageBean.class, id);
                failureCount = 0;
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // Page uploads count every failure toward the limit checked in execute(), whatever
                // the status code.
                failureCount++;
            }
        }).execute();


    }

    /**
     * 上传设备信息
     */
    private void uploadPhoneInfo(final PhoneBean phoneBean) {
        final String id = phoneBean.getId();
        new SafeTask<HttpResponse>(new PhoneHttpWorker(phoneBean), new Callback<String, HttpResponse>() {

            @Override
            public void onSuccess(String s) {
                // Any success resets the count, so one good upload of any kind clears a run of
                // failures from all kinds.
                SqlHelper.getInstance().deleteById(PhoneBean.class, id);
                failureCount = 0;
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // Other status codes leave failureCount unchanged and never reach the failure limit.
                if (httpResponse.getCode() == 400) {
                    try {
                        // A 400 whose JSON body has code "0005" stops the timer without counting;
                        // any other 400, or a body that is not JSON with a string code, adds one
                        // failure.
                        if ("0005".equals(new JSONObject(httpResponse.getBody()).getString("code"))) {
                            Upload.getInstance().stop();
                        } else {
                            failureCount++;
                        }
                    } catch (JSONException e) {
                        failureCount++;
                    }
                }
            }
        }).execute();

    }

    /**
     * 上传事件信息
     */
    private void uploadEventInfo(final EventBean eventBean) {
        final String id = eventBean.getId();
        new SafeTask<HttpResponse>(new EventHttpWorker(eventBean), new Callback<String, HttpResponse>() {

            @Override
            public void onSuccess(String s) {
                SqlHelper.getInstance().deleteById(EventBean.class, id);
                failureCount = 0;
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // Same 400 and "0005" rule as the phone upload; other status codes are not
                // counted.
                if (httpResponse.getCode() == 400) {
                    try {
                        if ("0005".equals(new JSONObject(httpResponse.getBody()).getString("code"))) {
                            Upload.getInstance().stop();
                        } else {
                            failureCount++;
                        }
                    } catch (JSONException e) {
                        failureCount++;
                    }
                }
            }
        }).execute();


    }

    /**
     * 上传异常信息
     */
    private void uploadErrorInfo(final ErrorBean errorBean) {
        final String id = errorBean.getId();
        new SafeTask<HttpResponse>(new ErrorHttpWorker(errorBean), new Callback<String, HttpResponse>() {

            @Override
            public void onSuccess(String s) {
                SqlHelper.getInstance().deleteById(ErrorBean.class, id);
                failureCount = 0;
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // Same rule as the phone and event uploads.
                if (httpResponse.getCode() == 400) {
                    try {
                        if ("0005".equals(new JSONObject(httpResponse.getBody()).getString("code"))) {
                            Upload.getInstance().stop();
                        } else {
                            failureCount++;
                        }
                    } catch (JSONException e) {
                        failureCount++;
                    }
                }
            }
        }).execute();
    }

    /**
     * Reached only for requests that passed the age or response check in execute(); a success
     * removes the row so later ticks no longer read it.
     */
    private void uploadRequestInfo(final RequestBean requestBean) {
        final String id = requestBean.getId();
        new SafeTask<HttpResponse>(new RequestHttpWorker(requestBean), new Callback<String, HttpResponse>() {

            @Override
            public void onSuccess(String s) {
                SqlHelper.getInstance().deleteById(RequestBean.class, id);
                failureCount = 0;
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                if (httpResponse.getCode() == 400) {
                    try {
                        if ("0005".equals(new JSONObject(httpResponse.getBody()).getString("code"))) {
                            Upload.getInstance().stop();
                        } else {
                            failureCount++;
                        }
                    } catch (JSONException e) {
                        failureCount++;
                    }
                }
            }
        }).execute();

    }
}
