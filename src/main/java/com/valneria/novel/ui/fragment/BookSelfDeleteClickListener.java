/*
 * Confirm button of the delete dialog: it collects the books whose positions are checked, hands
 * them to the fragment for deletion, and then closes the dialog.
 */
package com.valneria.novel.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.valneria.novel.model.bean.CollBookBean;

import java.util.ArrayList;
import java.util.List;

class BookSelfDeleteClickListener implements View.OnClickListener {

    final BookSelfFragment bookSelfFragment;
    final Dialog dialog;

    BookSelfDeleteClickListener(BookSelfFragment bookSelfFragment, Dialog dialog) {

        this.bookSelfFragment = bookSelfFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        List<CollBookBean> deleteList = new ArrayList<>();
        // checkedList and books are indexed by the same shelf position, so checkedList may not be
        // longer than books, or get throws.
        for (int i=0;i<bookSelfFragment.checkedList.size();i++){
            if (bookSelfFragment.checkedList.get(i)){
                deleteList.add(bookSelfFragment.books.get(i));
            }
        }
        bookSelfFragment.deleteBooks(deleteList);
        dialog.dismiss();
    }
}
