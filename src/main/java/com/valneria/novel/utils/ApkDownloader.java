/*
 * Downloads an update APK into the app's files directory. download fixes the target path and
 * starts a new thread; on that thread save streams the response body to the file. It reports
 * start, percent progress, finish or an error to the listener, and every listener call is made on
 * that download thread.
 */
package com.valneria.novel.utils;

import com.valneria.novel.MyApplication;
import com.valneria.novel.api.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApkDownloader {
    /** Where the last download saved the APK. */
    public static String apkFilePath;

    /**
     * Downloads url on a thread of its own into apkFilePath, reporting to the listener there.
     */
    public static void download(final String url, final DownloadListener listener) {
        // Set before the thread starts, so save always writes to this path; every download writes
        // over the same "update.apk".
        apkFilePath = new File(MyApplication.getContext().getFilesDir(), "update.apk").getPath();
        new Thread(new ApkDownloadRunnable(url, listener)).start();
    }

    static void save(String url, DownloadListener listener) {
        listener.onStart();
        try {
            Response<ResponseBody> response = RetrofitManager.getInstance().getService().downloadStream(url).execute();
            if (!response.isSuccessful()) {
                listener.onError("HTTP " + response.code());
                return;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            // Starting at -1 makes the first chunk always report a percent, even 0.
            int percent = -1;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apkFilePath);
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is reported only when the length is known and the percent has
                    // changed; e.g. total 8192 with 4096 bytes done gives 50.
                    if (total > 0 && (int) (done * 100 / total) != percent) {
                        percent = (int) (done * 100 / total);
                        listener.onProgress(percent);
                    }
                }
            } finally {
                // Both streams are closed even if a write fails; onFinished runs only after they
                // are closed.
                out.close();
                in.close();
            }
            listener.onFinished();
        } catch (IOException e) {
            // Any IOException while downloading, writing or closing reaches the listener as its
            // message.
            listener.onError(e.getMessage());
        }
    }
}
