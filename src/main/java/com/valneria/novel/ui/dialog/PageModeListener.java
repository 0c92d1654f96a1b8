/*
 * Maps the checked page-turn radio button of the reading settings dialog to a PageMode and passes
 * it straight to the dialog's page loader, so the new mode applies as soon as a button is checked.
 */
package com.valneria.novel.ui.dialog;

import android.widget.RadioGroup;

import com.valneria.novel.R;
import com.valneria.novel.widgets.page.PageMode;

class PageModeListener implements RadioGroup.OnCheckedChangeListener {

    final ReadSettingDialog parent;

    PageModeListener(ReadSettingDialog readSettingDialog) {
        this.parent = readSettingDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starts as SIMULATION, so a checked id outside the five cases still sets a valid mode.
        PageMode mode = PageMode.SIMULATION;
        switch (checkedId) {
            case R.id.rb_cover:
                mode = PageMode.COVER;
                break;
            case R.id.rb_scroll:
                mode = PageMode.SCROLL;
                break;
            case R.id.rb_simulation:
                mode = PageMode.SIMULATION;
                break;
            case R.id.rb_slide:
                mode = PageMode.SLIDE;
                break;
            case R.id.rb_none:
                mode = PageMode.NONE;
                break;
        }
        this.parent.pageLoader.setPageMode(mode);
    }
}
