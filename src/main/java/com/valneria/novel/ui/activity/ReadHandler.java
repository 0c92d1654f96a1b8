package com.valneria.novel.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The reader's handler: 1 selects the current chapter in the table of contents, 2 opens the
 * current chapter again once a text it waited for has arrived.
 */
class ReadHandler extends Handler {
    final ReadActivity readActivity;

    ReadHandler(ReadActivity readActivity) {
        super(Looper.getMainLooper());
        this.readActivity = readActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                readActivity.chapterListView.post(new ReadSelectRunnable(this));
                break;
            case 2:
                readActivity.pageLoader.openChapter();
                break;
        }
    }
}
