/*
 * Click handler that finishes the FinishBookActivity it was built with, closing that screen.
 */
package com.valneria.novel.ui.activity;

import android.view.View;

class FinishBookBackListener implements View.OnClickListener {
    final FinishBookActivity finishBookActivity;

    FinishBookBackListener(FinishBookActivity finishBookActivity) {
        this.finishBookActivity = finishBookActivity;
    }

    @Override
    public void onClick(View v) {
        finishBookActivity.finish();
    }
}
