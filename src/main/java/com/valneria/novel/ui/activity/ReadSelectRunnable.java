/*
 * Scrolls the reader's chapter drawer list to the current chapter, taking reversed order into
 * account; it reaches the activity through the handler it was given.
 */
package com.valneria.novel.ui.activity;

class ReadSelectRunnable implements Runnable {
    final ReadHandler handler;

    ReadSelectRunnable(ReadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Nothing happens before the page loader exists, so running early is harmless.
        if (handler.readActivity.pageLoader != null) {
            // 设置章节选中
            if (handler.readActivity.sortReversed) {
                handler.readActivity.chapterListView.setSelection(handler.readActivity.chapterList.size()
                        - 1 - handler.readActivity.pageLoader.getCurrentIndex());
            } else {
                handler.readActivity.chapterListView.setSelection(handler.readActivity.pageLoader.getCurrentIndex());
            }
        }
    }
}
