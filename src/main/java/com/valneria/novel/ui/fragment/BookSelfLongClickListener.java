/*
 * Enters edit mode on a long press. Every shelf item gets an unchecked image and a false flag,
 * then the pressed item is marked checked and the adapter switches to edit mode. While edit mode
 * is already on, a long press changes nothing but is still consumed.
 */
package com.valneria.novel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valneria.novel.R;

class BookSelfLongClickListener implements AdapterView.OnItemLongClickListener {

    final BookSelfFragment bookSelfFragment;

    BookSelfLongClickListener(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (bookSelfFragment.editMode){

        }else{

            for (int i=0;i<bookSelfFragment.books.size();i++){
                View itemView = bookSelfFragment.adapter.getView(i,view,parent);
                ImageView checkImage= itemView.findViewById(R.id.iv_checked);
                checkImage.setImageResource(R.drawable.ico_weixuan);
                // One false flag is appended per book, so flags line up with positions only if
                // checkedList was empty before, e.g. three books give [false, false, false].
                bookSelfFragment.checkedList.add(false);
            }
            bookSelfFragment.editMode=true;
            bookSelfFragment.updateEditViews();
            ImageView checkImage= view.findViewById(R.id.iv_checked);
            checkImage.setImageResource(R.drawable.ico_xuanzhong);
            // The pressed item is selected at once, so a single long press is enough to pick it
            // for deletion.
            bookSelfFragment.checkedList.set(position, true);
            bookSelfFragment.adapter.setEditMode(true);
        }
        // Returning true consumes the press, so no regular item click follows it.
        return true;
    }
}
