/*
 * Stores the spacing chosen by the checked radio button on the dialog and reapplies it, together
 * with the current font size, to the page loader.
 */
package com.valneria.novel.ui.dialog;

import android.widget.RadioGroup;

import com.valneria.novel.R;

class TextIntervalListener implements RadioGroup.OnCheckedChangeListener {

    final ReadSettingDialog parent;

    TextIntervalListener(ReadSettingDialog readSettingDialog) {
        this.parent = readSettingDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unmatched id leaves textInterval at its previous value, which is then reapplied.
        switch (checkedId) {
            case R.id.rb_text_interval1:
                this.parent.textInterval = 10;
                break;
            case R.id.rb_text_interval2:
                this.parent.textInterval = 5;
                break;
            case R.id.rb_text_interval3:
                this.parent.textInterval = 3;
                break;
        }
        // The font size is parsed back from the size label's text, so that label must hold a plain
        // integer or Integer.valueOf throws NumberFormatException.
        int fontSize = Integer.valueOf(this.parent.fontSizeText.getText().toString());
        this.parent.pageLoader.setTextSizeAndInterval(fontSize, this.parent.textInterval);
    }
}
