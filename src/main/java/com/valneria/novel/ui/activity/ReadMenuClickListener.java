/*
 * Opens the reader's menu and chapter drawer, first sending message 1 to the activity handler when
 * the chapter adapter has items.
 */
package com.valneria.novel.ui.activity;

import android.view.Gravity;
import android.view.View;

class ReadMenuClickListener implements View.OnClickListener {
    final ReadActivity readActivity;

    ReadMenuClickListener(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onClick(View v) {
        // 填充目录
        if (readActivity.chapterAdapter.getCount() > 0) {
            //消息一般是用来发送信息到handler所在的线程去处理，
            //而runnable对象最后也是由handler发送到要执行这个对象的线程去执行
            //所以发消息和执行runnable本质是一样的
            readActivity.mHandler.sendEmptyMessage(1);
        }
        // With an empty adapter no message is sent, but the menu and drawer still open.
        readActivity.setMenuVisible(true);
        readActivity.drawerLayout.openDrawer(Gravity.START);
    }
}
