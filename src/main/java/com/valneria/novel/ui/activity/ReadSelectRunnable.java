package com.valneria.novel.ui.activity;

class ReadSelectRunnable implements Runnable {
    final ReadPageHolder holder;

    ReadSelectRunnable(ReadPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Selects the current chapter's row, mirroring the index when the list is reversed.
        // Nothing happens until pageLoader exists.
        if (holder.readActivity.pageLoader != null) {
            // 设置章节选中
            if (holder.readActivity.sortReversed) {
                holder.readActivity.chapterListView.setSelection(holder.readActivity.chapterList.size()
                        - 1 - holder.readActivity.pageLoader.getCurrentIndex());
            } else {
                holder.readActivity.chapterListView.setSelection(holder.readActivity.pageLoader.getCurrentIndex());
            }
        }
    }
}
