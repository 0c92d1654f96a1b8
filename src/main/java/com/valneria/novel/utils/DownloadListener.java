package com.valneria.novel.utils;

/**
 * What ApkDownloader reports while it downloads.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onError(String errorMessage);

    void onFinished();
}
