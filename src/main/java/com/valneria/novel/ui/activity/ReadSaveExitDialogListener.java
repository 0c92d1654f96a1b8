/*
 * Dialog button handler that collects the book before leaving the reader. It marks the book
 * collected, stamps the current time as its last chapter update, saves it and exits.
 */
package com.valneria.novel.ui.activity;

import android.content.DialogInterface;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.utils.DateUtils;

class ReadSaveExitDialogListener implements DialogInterface.OnClickListener {
    final ReadActivity readActivity;

    ReadSaveExitDialogListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        readActivity.collected = true;
        // The stamp uses local time and has no time zone part.
        readActivity.collBook.setLastChapterUpdate(DateUtils.formatDate(System.currentTimeMillis(),
                "yyyy-MM-dd'T'HH:mm:ss"));
        BookDao.getInstance().saveCollBook(readActivity.collBook);
        readActivity.exit();
    }
}
