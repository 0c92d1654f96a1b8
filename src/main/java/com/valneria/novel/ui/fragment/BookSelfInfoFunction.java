/*
 * Maps a book-info response for one shelf book into a new CollBookBean. The JSON data fields
 * supply the title, author, intro, status, source, image, update text and last chapter. Id and
 * category are copied from the bean given at construction. A non-zero error code yields null.
 */
package com.valneria.novel.ui.fragment;

import io.reactivex.functions.Function;

import com.valneria.novel.model.bean.CollBookBean;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class BookSelfInfoFunction implements Function {

    final BookSelfFragment bookSelfFragment;
    final CollBookBean bean;

    BookSelfInfoFunction(BookSelfFragment bookSelfFragment, CollBookBean bean) {

        this.bookSelfFragment = bookSelfFragment;
        this.bean = bean;
    }

    @Override
    public CollBookBean apply(Object o) throws Exception {
        return parseBookInfo((ResponseBody) o);
    }

    public CollBookBean parseBookInfo(ResponseBody responseBody) throws Exception {
        // string() reads the whole body and closes it, so the body can be read only once.
        String result = responseBody.string();
        JSONObject object = new JSONObject(result);
        CollBookBean collBookBean = null;
        // RxJava 2 does not allow a null item, so when this function runs inside map, a non-zero
        // error ends the stream with a NullPointerException instead of emitting.
        if (object.getInt("error") == 0) {
            JSONObject data = object.getJSONObject("data");
            String image = data.getString("m:image");
            String book = data.getString("m:book");
            String author = data.getString("m:author");
            String intro = data.getString("m:intro");
            String status = data.getString("m:status");
            String source = data.getString("m:source");
            String update = data.getString("m:update");
            // A missing key or a non-integer last chapter id throws JSONException, which ends the
            // stream with that error.
            int lastChapterId = data.getInt("m:last_chapter_id");
            String lastChapterName = data.getString("m:last_chapter_name");


            collBookBean = new CollBookBean();
            collBookBean.setId(bean.getId());
            collBookBean.setBook(book);
            collBookBean.setAuthor(author);
            collBookBean.setIntro(intro);
            collBookBean.setStatus(status);
            collBookBean.setCategory(bean.getCategory());
            collBookBean.setSource(source);
            collBookBean.setImage(image);
            collBookBean.setUpdate(update);
            collBookBean.setLast_chapter_id(lastChapterId);
            collBookBean.setLast_chapter_name(lastChapterName);
        }

        return collBookBean;
    }
}
