package com.valneria.novel.model.bean;

/**
 * The text of one chapter as the server sends it.
 */
public class ChapterContent {

    private String title;
    private String body;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
