/*
 * Applies the clicked page style to the page loader, then marks that row selected in the style
 * adapter and redraws the list.
 */
package com.valneria.novel.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.valneria.novel.widgets.page.PageStyle;

class PageStyleItemListener implements AdapterView.OnItemClickListener {
    final ReadSettingDialog dialog;
    PageStyleItemListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used as an index into PageStyle.values(), so the adapter's rows
        // must follow the enum's order.
        this.dialog.pageLoader.setPageStyle(PageStyle.values()[position]);
        this.dialog.styleAdapter.setSelectedIndex(position);
        this.dialog.styleAdapter.notifyDataSetChanged();
    }
}
