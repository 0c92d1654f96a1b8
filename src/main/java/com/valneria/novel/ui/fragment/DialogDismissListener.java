package com.valneria.novel.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the dialog it was given and does nothing else.
 */
class DialogDismissListener implements View.OnClickListener {

    final BookSelfFragment bookSelfFragment;
    final Dialog dialog;

    DialogDismissListener(BookSelfFragment bookSelfFragment, Dialog dialog) {
        this.bookSelfFragment = bookSelfFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
