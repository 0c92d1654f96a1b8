/*
 * Takes the merged shelf list, passes it to the fragment's syncBooks and then saves every bean to
 * the database. Because the sync runs first, a database failure happens after the fragment has
 * already received the list.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.functions.Consumer;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;

import java.util.List;

class BookSelfSaveConsumer implements Consumer {

    final BookSelfFragment bookSelfFragment;

    BookSelfSaveConsumer(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public void accept(Object collBooks) throws Exception {
        saveBooks((List) collBooks);
    }

    public void saveBooks(List<CollBookBean> beans) throws Exception {
        bookSelfFragment.syncBooks(beans);
        //保存书籍信息
        BookDao.getInstance().saveAll(beans);
    }
}
