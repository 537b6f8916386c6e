/*
 * Records an error in the local database. Each overload logs it, fills an ErrorBean with the time,
 * app identity and error type, and saves it through SqlHelper. The Throwable overload stores the
 * full stack trace as the content. The String overload stores the message as the exception and
 * leaves the content empty.
 */
package com.belnevex.common.crash;

import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.ErrorBean;
import com.belnevex.common.exception.NotFindConfigException;
import com.belnevex.common.utils.AppInfo;
import com.belnevex.common.utils.L;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public class ErrorCrach {

    public static void insert(Throwable t, ErrorType errorType) throws NotFindConfigException {

        long time = System.currentTimeMillis();
        // The id is the millisecond time plus a 0-99 suffix, so time 5000 and suffix 7 give
        // "5000_7"; two errors in the same millisecond share an id when their suffixes match.
        int randomSuffix = new Random().nextInt(100);

        //B.获取异常信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);

        // The stack trace is read out of the StringWriter before the PrintWriter is closed, and
        // the same text is both logged and stored.
        String result = writer.toString();
        printWriter.close();
        L.getInstance().e(result);

        ErrorBean errorBean = new ErrorBean();
        errorBean.setId(time + "_" + randomSuffix);
        errorBean.setErrorTime(time);
        errorBean.setAppkey(AppInfo.getInstance().getAppKey());
        errorBean.setUniqueId(AppInfo.getInstance().getUniqueId());
        errorBean.setVersion(AppInfo.getInstance().getVersion());
        errorBean.setErrorType(errorType.toString());
        errorBean.setException(t.toString());
        errorBean.setErrorContent(result);
        SqlHelper.getInstance().insert(errorBean);
    }

    public static void insert(String s, ErrorType errorType) throws NotFindConfigException {

        long time = System.currentTimeMillis();
        int randomSuffix = new Random().nextInt(100);

        //B.获取异常信息
        L.getInstance().e(s);

        ErrorBean errorBean = new ErrorBean();
        errorBean.setId(time + "_" + randomSuffix);
        errorBean.setErrorTime(time);
        errorBean.setAppkey(AppInfo.getInstance().getAppKey());
        errorBean.setUniqueId(AppInfo.getInstance().getUniqueId());
        errorBean.setVersion(AppInfo.getInstance().getVersion());
        errorBean.setErrorType(errorType.toString());
        errorBean.setException(s);
        errorBean.setErrorContent("");
        SqlHelper.getInstance().insert(errorBean);
    }
}
