/*
 * Writes one progress value into the download dialog on the UI thread as both text and bar
 * position; 42 shows "42%" and sets the bar to 42.
 */
package com.valneria.novel.utils;

class ProgressUpdateRunnable implements Runnable {
    final DownloadProgressListener owner;
    final int progress;

    ProgressUpdateRunnable(DownloadProgressListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.progressText.setText(this.progress + "%");
        this.owner.progressBar.setProgress(this.progress);
    }
}
