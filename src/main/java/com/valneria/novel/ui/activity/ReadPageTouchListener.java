/*
 * Lets the page view accept touches only while the reader's menu is hidden, and shows the menu on
 * a center tap. The turn start, turn end and cancel callbacks do nothing.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.widgets.page.PageView;

class ReadPageTouchListener implements PageView.PageTouchCallback {
    final ReadActivity activity;

    ReadPageTouchListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTurnStart() {

    }

    @Override
    public boolean canTouch() {
        return !activity.isMenuShowing();
    }

    @Override
    public void onCenterClick() {
        activity.setMenuVisible(true);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onTurnEnd() {

    }
}
