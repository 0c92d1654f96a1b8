/*
 * Merges freshly fetched book info with the shelf's old beans. The result array and the old list
 * are paired by index, so the array must be at least as long as the list. A fetched bean replaces
 * the old one, keeps its last refresh time and is written back to the database; a null slot keeps
 * the old bean.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.functions.Function;

import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;

import java.util.ArrayList;
import java.util.List;

class BookSelfMergeFunction implements Function {

    final BookSelfFragment bookSelfFragment;
    final List beans;

    BookSelfMergeFunction(BookSelfFragment bookSelfFragment, List beans) {

        this.bookSelfFragment = bookSelfFragment;
        this.beans = beans;
    }

    @Override
    public List<CollBookBean> apply(Object objects) throws Exception {
        return mergeBooks((Object[]) objects);
    }

    public List<CollBookBean> mergeBooks(Object[] objects) throws Exception {

        List<CollBookBean> beansNew = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            CollBookBean oldBean = (CollBookBean) beans.get(i);
            CollBookBean bookBean = (CollBookBean) objects[i];
            if (bookBean != null) {
                //需要更新
                if (oldBean.isAutoUpdate() || !oldBean.getLast_chapter_name().equals(bookBean.getLast_chapter_name())) {
                    bookBean.setAutoUpdate(true);
                } else bookBean.setAutoUpdate(false);

                // The refresh time is carried over from the old bean, because the fetched bean
                // does not have one.
                bookBean.setLastChapterUpdate(oldBean.getLastChapterUpdate());
                beansNew.add(bookBean);
                BookDao.getInstance().update(bookBean);
            } else beansNew.add(oldBean);
        }
        return beansNew;
    }
}
