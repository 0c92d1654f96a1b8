/*
 * Plain holder that names one chapter of a book by book id, chapter index and total chapter count,
 * with no range check between index and count.
 */
package com.valneria.novel.model.bean;

public class ChapterRef {

    /**
     * bookId 书Id
     * index  章节索引
     * count  章节总数
     */
    private String bookId;
    private int chapterIndex;
    private int chapterCount;

    public ChapterRef(String bookId, int index, int count){
        this.bookId = bookId;
        this.chapterIndex = index;
        this.chapterCount = count;
    }
    /**
     * The no-argument form leaves bookId null and both numbers at 0 until the setters fill them.
     */
    public ChapterRef(){}

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }
}
