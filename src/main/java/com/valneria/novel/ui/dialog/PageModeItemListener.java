package com.valneria.novel.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.valneria.novel.widgets.page.PageStyle;

class PageModeItemListener implements AdapterView.OnItemClickListener {
    final ReadSettingDialog parent;
    PageModeItemListener(ReadSettingDialog readSettingDialog) {
        this.parent = readSettingDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on list position matching PageStyle declaration order; an adapter with more items
        // than enum values throws ArrayIndexOutOfBoundsException.
        this.parent.pageView.setPageStyle(PageStyle.values()[position]);
        // The adapter keeps its own checked position, so it must be updated and redrawn separately
        // from the page view.
        this.parent.styleAdapter.setSelectedIndex(position);
        this.parent.styleAdapter.notifyDataSetChanged();
    }
}
