/*
 * Handles taps on shelf items. In edit mode a tap toggles the item's checkbox image and its flag
 * in checkedList. Otherwise it opens the book: a pinned book, or one already saved in the
 * database, goes straight to the reader with the list's bean. Any other book goes to the detail
 * screen with a Book built from its id, status and category.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valneria.novel.R;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.ui.activity.BookDetailActivity;
import com.valneria.novel.ui.activity.ReadActivity;

import java.io.File;

class BookSelfItemClickListener implements AdapterView.OnItemClickListener {

    final BookSelfFragment bookSelfFragment;

    BookSelfItemClickListener(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bookSelfFragment.editMode){
            ImageView checkImage= view.findViewById(R.id.iv_checked);
            // checkedList must already hold one flag per position, as filled when edit mode starts
            // with a long press; otherwise get throws.
            if (bookSelfFragment.checkedList.get(position)){
                checkImage.setImageResource(R.drawable.ico_weixuan);
                bookSelfFragment.checkedList.set(position, false);
            }else{
                checkImage.setImageResource(R.drawable.ico_xuanzhong);
                bookSelfFragment.checkedList.set(position, true);
            }
        }else{
            CollBookBean bean = bookSelfFragment.books.get(position);
            File bookFile;
            // For a pinned book, getImage is used as a file path, and the book opens in the reader.
            if (bean.isPinned()){
                bookFile=new File(bean.getImage());
                Intent intent = new Intent(bookSelfFragment.getActivity(), ReadActivity.class);
                intent.putExtra("extra_is_collected", true);
                intent.putExtra("extra_coll_book", bean);
                bookSelfFragment.startActivity(intent);
            }else{
                // The book is looked up by id in the database, and a hit means it is saved
                // locally.
                CollBookBean collBookBean= BookDao.getInstance().getCollBook(bean.getId());

                if (collBookBean == null) {
                // Only id, status and category are carried over, so the detail screen loads the
                // rest itself.
                Book book = new Book();
                book.setId(bean.getId());
                book.setStatus(bean.getStatus());
                book.setCategory(bean.getCategory());
                Intent intent = new Intent(bookSelfFragment.getActivity(), BookDetailActivity.class);
                intent.putExtra("book", book);
                bookSelfFragment.startActivity(intent);
            } else {
                // The list's bean, not the database copy, is passed to the reader.
                Intent intent = new Intent(bookSelfFragment.getActivity(), ReadActivity.class);
                intent.putExtra("extra_is_collected", true);
                intent.putExtra("extra_coll_book", bean);
                bookSelfFragment.startActivity(intent);
            }

            }

        }
    }
}
