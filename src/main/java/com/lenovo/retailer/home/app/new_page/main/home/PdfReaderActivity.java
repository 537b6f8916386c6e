/*
 * Shows a remote PDF in a PDFView, downloading it once into the app's external downloads folder
 * and remembering where it was saved. loadData reads the "fileName" and "fileUrl" extras, sets the
 * title and calls downloadAndDisplayPdf. A saved path stored in preferences under the URL skips
 * the download. Otherwise OkHttp fetches the file in the background, and on success the file is
 * saved, displayed and cached. The loading overlay is hidden once the PDF is shown, the request
 * fails or the server answers with an error.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.smart.retailer.base.BaseBarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Route(path = "/work/pdfReader")
public class PdfReaderActivity extends BaseBarActivity {

    private PDFView pdfView;
    private ConstraintLayout clLoading;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_pdf_reader, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setVisibility(View.GONE);
        pdfView = (PDFView) find(R.id.pdfView);
        clLoading = (ConstraintLayout) find(R.id.cl_loading);
        llBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        super.loadData();
        String fileName = getIntent().getStringExtra("fileName");
        String fileUrl = getIntent().getStringExtra("fileUrl");
        if (!TextUtils.isEmpty(fileName)) {
            setBTitle(fileName);
        }
        downloadAndDisplayPdf(fileUrl, fileName);
    }

    private void downloadAndDisplayPdf(String pdfUrl, String fileName) {
        // 已下载过的文件直接从本地路径打开
        String stringValue = PreferencesUtils.getStringValue(pdfUrl, this);
        if (!TextUtils.isEmpty(stringValue)) {
            pdfView.fromFile(new File(stringValue)).load();
            clLoading.setVisibility(View.GONE);
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(pdfUrl)
                .build();

        // enqueue runs these callbacks on an OkHttp worker thread, so every view change is posted
        // with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only hides the overlay; no message is shown and nothing is
                // cached.
                e.printStackTrace();
                runOnUiThread(() -> clLoading.setVisibility(View.GONE));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File file = new File(downloadDir, fileName);
                    // A fileName that resolves outside the download folder, such as "../x.pdf",
                    // makes the response close and be dropped without anything being written.
                    if (downloadDir != null && !isInsideDir(downloadDir, file)) {
                        response.close();
                        return;
                    }
                    // Both streams close when the block ends; the body is copied in 2048-byte
                    // chunks until read returns -1.
                    try (InputStream inputStream = response.body().byteStream();
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[2048];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        runOnUiThread(() -> {
                            pdfView.fromFile(file).load();
                            clLoading.setVisibility(View.GONE);
                            // The path is saved only after the whole file was written, so a failed
                            // copy leaves no cache entry.
                            PreferencesUtils.saveKeyValue(pdfUrl, file.getAbsolutePath(), PdfReaderActivity.this);
                        });
                    }
                } else {
                    response.close();
                    runOnUiThread(() -> clLoading.setVisibility(View.GONE));
                }
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The separator is appended so that a sibling such as "/data/Download2/a.pdf" does not pass as
     * inside "/data/Download".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
