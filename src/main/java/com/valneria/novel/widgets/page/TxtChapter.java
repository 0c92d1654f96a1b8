/*
 * Holds one chapter's id, title, book, author and source; only the title can be replaced after
 * construction, through setTitle.
 */
package com.valneria.novel.widgets.page;

/**
 * A chapter as the reader shows it: the title names its saved file.
 */
public class TxtChapter {
    private String id;
    private String title;
    private String book;
    private String author;
    private String source;

    public TxtChapter(String id, String title, String book, String author, String source) {
        this.id = id;
        this.title = title;
        this.book = book;
        this.author = author;
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter, so a chapter's id, book, author and source stay as the constructor gave
     * them.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getBook() {
        return book;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }
}
