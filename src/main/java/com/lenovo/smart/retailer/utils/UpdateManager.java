/*
 * Downloads an update package from a URL into external storage while a progress dialog is shown,
 * then can launch the system package installer. showDownloadDialog stores the URL, shows the
 * dialog and starts a background thread that runs downloadRunnable. That thread writes the
 * response body to apkSDpath plus apkFileNameString and posts message codes to mHandler. mHandler
 * runs on the looper of the thread that built this object: it moves progress_value into the bar,
 * closes the dialog when the download ends or fails, and calls installAPK when fileType is ".apk".
 * The cancelUpdate flag, set from the dialog's cancel text, is how the UI stops the download loop.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.UpdateBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager{

    private String mSavePath;//文件保存路径
    /**
     * Set on the UI thread by the cancel text and read by the download loop after each chunk is
     * written.
     */
    private boolean cancelUpdate = false;

    private ProgressBar mProgress;
    private String infoToUser ="";
    /**
     * Written by the download thread and read by mHandler when a DOWN_UPDATE message arrives.
     */
    private int progress_value = 0;//下载进度
    /**
     * Message codes for mHandler: DOWN_UPDATE refreshes the bar, DOWN_OVER ends a finished
     * download and may install, and UPDATEINFO only closes the dialog.
     */
    private final int DOWN_UPDATE = 0;//更新进度
    private final int DOWN_OVER = 1;//下载完成
    private final int UPDATEINFO = 2;
    private Context mContext;
    private Dialog mDownloadDialog, softupdateDialog = null;
    private String fileType;
    /**
     * Ends with a separator because the file name is appended by plain string concatenation, so a
     * value passed to setApkSDpath needs the same trailing slash.
     */
    private String apkSDpath = Environment.getExternalStorageDirectory().getPath()+ "/Lenovo/";     //apk下载路径(文件夹)
    /**
     * The download writes to this name and installAPK reads from it, so both always refer to the
     * same file.
     */
    private String apkFileNameString = "Retail.apk";  //apk文件名
    private String downurl = "";
    private String noticeInfo = "";
    private String title = "";
    private String progressTitle = "";
    HashMap<String,String> mHashMap;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * Sets the saved file name: "Other.apk" gives apkSDpath + "Other.apk" for both the download
     * and the install.
     */
    public UpdateManager(Context context, String apkFileNameString) {
        this.mContext = context;
        this.apkFileNameString = apkFileNameString;
    }
    public String getFileType() {
        return fileType;
    }
    /**
     * Must be ".apk" by the time the download finishes for the installer to launch. Any other
     * value, including the default null, leaves the downloaded file in place.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
    public String getApkSDpath() {
        return apkSDpath;
    }
    public void setApkSDpath(String apkSDpath) {
        this.apkSDpath = apkSDpath;
    }
    public String getNoticeInfo() {
        return noticeInfo;
    }
    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getProgressTitle() {
        return progressTitle;
    }
    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
    }
    /**
     * 显示升级下载对话框
     */
    public void showDownloadDialog(UpdateBean.DataBean data) {
        downurl = data.getAppUrl();
        // Kept in the field: the handler closes it when the download ends or fails.
        softupdateDialog = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.softupdate_progress_dialog, null);//加载进度对话框布局，转化为view对象
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress); //进度条视图
        TextView cancelUpdate_text = (TextView) v.findViewById(R.id.cancelUpdate_text);//取消按钮
        // An update flagged as mandatory (value 1) hides the cancel text. Together with
        // setCancelable(false) below, the dialog then closes only when the download ends or fails.
        if (data.getUpdateMust() == 1) {
            cancelUpdate_text.setVisibility(View.GONE);
        } else {
            cancelUpdate_text.setVisibility(View.VISIBLE);
        }
        cancelUpdate_text.setOnClickListener(new View.OnClickListener() {//取消下载
            @Override
            public void onClick(View v2) {
                softupdateDialog.dismiss();
                // The loop sees this flag at its next check and exits without sending DOWN_OVER,
                // so the installer is not launched.
                cancelUpdate = true;//停止下载循环
            }
        });
        softupdateDialog.setContentView(v);// 设置布局
        softupdateDialog.setCancelable(false);
        softupdateDialog.show();
        // The download starts only after the layout is inflated, so mProgress is set before the
        // first DOWN_UPDATE is handled.
        downloadApk();//下载apk链接
    }

    /**
     * 下载apk
     *
     */
    private void downloadApk() {
        // Each call starts a new thread, because Android does not allow network I/O on the main
        // thread.
        new Thread(downloadRunnable).start();
    }
    /**
     * Launches the system installer for the downloaded file, or returns if the file does not
     * exist. The UPDATEINFO sent first is queued on mHandler and closes the dialog if it is still
     * showing.
     */
    private void installAPK() {
        mHandler.sendEmptyMessage(UPDATEINFO);
        File apkfile = new File(apkSDpath + apkFileNameString);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
        } else {//7.0及以上通过FileProvider提供文件Uri
            // Lets the installer read the content URI built below.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest whose paths include
            // apkSDpath. Otherwise getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(mContext,"com.lenovo.retailer.home.app.fileProvider", apkfile);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        mContext.startActivity(i);
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * UpdateManager. Messages from the download thread are therefore handled on that thread, where
     * views can be changed.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // 更新进度
                    mProgress.setProgress(progress_value);
                    break;

                case DOWN_OVER:
                    if (softupdateDialog != null && softupdateDialog.isShowing()) {
                        softupdateDialog.dismiss();
                    }
                    // equals is called on the literal, so a null fileType just skips the install.
                    if (".apk".equals(getFileType())) {
                        installAPK();
                    }
                    break;

                case UPDATEINFO:
                    if (softupdateDialog != null && softupdateDialog.isShowing()) {
                        softupdateDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 下载apk文件
     */
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception reaches the outer catch, including one from an empty or malformed
            // downurl. The catch posts UPDATEINFO, which closes the dialog without installing.
            try {
                {
                    infoToUser = "正在创建连接...";

                    URL url;
                    url = new URL(downurl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();

                    File file = new File(apkSDpath);
                    // 判断文件目录是否存在,不存在就新建，再写入
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String apkFullPath = apkSDpath+ apkFileNameString;
                    File apkFile = new File(apkFullPath);
                    fos = new FileOutputStream(apkFile);
                    infoToUser = "正在下载文件...";
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // read fills up to 1024 bytes, or returns -1 at end of stream.
                        // progress_value uses float division so that partial counts are not cut to
                        // 0: 512000 of 2048000 bytes gives 0.25 * 100 = 25.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress_value = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        // The progress message is sent before this check, and bytes are written
                        // only after it, so the end-of-stream read never writes to the file.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.

                    } finally {
                        // Each close sits in its own finally block, so if fos.close() throws, the
                        // input stream is still closed and the connection still disconnected.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } finally {
                                conn.disconnect();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Builds the text from the exception message. The UPDATEINFO handler does not read
                // it and only closes the dialog.
                infoToUser = "下载错误：" + e.getMessage();
                mHandler.sendEmptyMessage(UPDATEINFO);
                e.printStackTrace();
            }
        }
    };
    /**
     * Repeats the connect, write and progress steps of downloadRunnable, using the same fields and
     * message codes, and closes the file and input stream after the loop.
     */
    private Runnable downloadRunnableOne = new Runnable() {
        @Override
        public void run() {
            try {
                {
                    infoToUser = "正在创建连接...";
                    URL url;
                    url = new URL(downurl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(apkSDpath);
                    // 判断文件目录是否存在,不存在就新建，再写入
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String apkFullPath = apkSDpath+ apkFileNameString;
                    File apkFile = new File(apkFullPath);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    infoToUser = "正在下载文件...";
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress_value = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.

                    fos.close();
                    is.close();
                }
            } catch (Exception e) {
                infoToUser = "下载错误：" + e.getMessage();
                mHandler.sendEmptyMessage(UPDATEINFO);
                e.printStackTrace();
            }
        }
    };
}
