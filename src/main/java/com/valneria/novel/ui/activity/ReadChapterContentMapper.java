/*
 * Maps a raw chapter response body to ChapterContent in the reading screen's download stream,
 * using the title of the chapter it was created for.
 */
package com.valneria.novel.ui.activity;

import com.valneria.novel.model.bean.ChapterContent;
import com.valneria.novel.widgets.page.TxtChapter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class ReadChapterContentMapper implements io.reactivex.functions.Function<ResponseBody, ChapterContent> {
    final ReadActivity readActivity;
    final TxtChapter chapter;

    ReadChapterContentMapper(ReadActivity readActivity, TxtChapter chapter) {
        this.readActivity = readActivity;
        this.chapter = chapter;
    }

    @Override
    public ChapterContent apply(ResponseBody body) throws Exception {
        return parseChapter(body);
    }

    /**
     * Yields content without a body unless "error" is 0, as a null would end the stream. The
     * observer skips content without a body.
     */
    public ChapterContent parseChapter(ResponseBody body) throws Exception {
        ChapterContent content = new ChapterContent();
        // An OkHttp body can be consumed only once, so the text goes straight into the JSON
        // parser.
        JSONObject json = new JSONObject(body.string());
        if (json.getInt("error") == 0) {
            String text = json.getString("data");
            content.setTitle(chapter.getTitle());
            // Line breaks arrive as <br> tags and become newlines; "a<br>b" becomes "a", a
            // newline, then "b".
            content.setBody(text.replace("<br>", "\n"));
        }
        return content;
    }
}
