/*
 * Combiner that turns the array of results from several book lookups into a list, keeping only
 * beans with a non-empty id. Each array element must be a CollBookBean. For example, three results
 * where the second has a null or empty id give a two-book list in the original order.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.functions.Function;

import android.text.TextUtils;

import com.valneria.novel.model.bean.CollBookBean;

import java.util.ArrayList;
import java.util.List;

class BookSelfFilterFunction implements Function {

    final BookSelfFragment bookSelfFragment;

    BookSelfFilterFunction(BookSelfFragment bookSelfFragment) {

        this.bookSelfFragment = bookSelfFragment;
    }

    @Override
    public List<CollBookBean> apply(Object objects) throws Exception {
        return filterValidBooks((Object[]) objects);
    }

    public List<CollBookBean> filterValidBooks(Object[] objects) throws Exception {

        List<CollBookBean> beans = new ArrayList<>();
        for (int i = 0; i < objects.length; ++i) {
            CollBookBean bean = (CollBookBean) objects[i];
            //过滤无效的书籍
            if (!TextUtils.isEmpty(bean.getId())) {
                beans.add(bean);
            }
        }
        return beans;
    }
}
