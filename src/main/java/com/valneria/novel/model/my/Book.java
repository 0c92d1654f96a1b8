/*
 * Holds one book's listing data, which is read through getters and copied or changed only through
 * the setters for id, status and category. Because it implements Serializable, the whole object
 * can be put into an Intent extra and read back on the next screen. The id is a String, while the
 * last chapter's id is an int with the last chapter's name kept beside it.
 */
package com.valneria.novel.model.my;

import java.io.Serializable;

/**
 * A book as the server lists it; passed between screens under "book".
 */
public class Book implements Serializable {

    private String id;
    private String book;
    private String author;
    private String intro;
    private String source;
    private String image;
    private String status;
    private String category;
    private String update;
    private int last_chapter_id;
    private String last_chapter_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook() {
        return book;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getSource() {
        return source;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUpdate() {
        return update;
    }

    public int getLast_chapter_id() {
        return last_chapter_id;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }
}
