/*
 * Plain holder for one chapter row. ChapterBeanDao fills it through the six-argument constructor
 * or the setters and reads it back through the getters; id is the primary key and bookId is the
 * column that chapter lists are queried by.
 */
package com.valneria.novel.model.bean;

/**
 * A chapter of a book; stored in the database, to-many from CollBookBean and DownloadBookBean by
 * bookId.
 */
public class ChapterBean {

    //章节 id：书本 id 加章节序号
    private String id;
    //书名
    private String book;
    //作者
    private String author;
    //资源来源
    private String source;
    //所属书本 id
    private String bookId;
    //章节名
    private String name;

    /**
     * The argument order matches the column order id, book, author, source, bookId, name that
     * ChapterBeanDao.readEntity passes.
     */
    public ChapterBean(String id, String book, String author, String source, String bookId,
            String name) {
        this.id = id;
        this.book = book;
        this.author = author;
        this.source = source;
        this.bookId = bookId;
        this.name = name;
    }

    /**
     * Used for a bean filled field by field; all fields stay null until set.
     */
    public ChapterBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
