/*
 * Singleton facade over the session that MyApplication opens. Each call fetches that session and
 * forwards to the matching greenDAO DAO, so shelf books, chapters and download tasks go to the
 * database, while chapter text goes to files through FileUtils. Callers reach it through
 * getInstance, and it holds no state beyond the single instance.
 */
package com.valneria.novel.db;

import com.valneria.novel.MyApplication;
import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.model.gen.ChapterBeanDao;
import com.valneria.novel.model.gen.DaoSession;
import com.valneria.novel.utils.FileUtils;

import java.util.List;

/**
 * Shelf books, their chapters and download tasks in the database of MyApplication; chapter texts
 * in files.
 */
public class BookDao {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile BookDao instance;

    public static BookDao getInstance() {
        if (instance == null) {
            synchronized (BookDao.class) {
                if (instance == null) {
                    instance = new BookDao();
                }
            }
        }
        return instance;
    }

    /**
     * Read on each call rather than cached, so it is whatever MyApplication.onCreate set; before
     * that it is null.
     */
    private DaoSession getSession() {
        return MyApplication.getDaoSession();
    }

    /** The shelf book with this id, or null when it is not stored. */
    public CollBookBean getCollBook(String bookId) {
        return getSession().getCollBookBeanDao().load(bookId);
    }

    public List<ChapterBean> getChapters(String bookId) {
        // Returns chapters whose BOOK_ID equals bookId, through the cached query in
        // ChapterBeanDao.
        return getSession().getChapterBeanDao()._queryCollBookBean_Chapters(bookId);
    }

    /** Saves the book and the chapters it holds. */
    public void saveCollBook(CollBookBean book) {
        List<ChapterBean> chapters = book.getChapterList();
        if (chapters != null) {
            // The chapters are written in one transaction, and replacing by id means a chapter
            // saved twice overwrites its row instead of duplicating it.
            getSession().getChapterBeanDao().insertOrReplaceInTx(chapters);
        }
        getSession().getCollBookBeanDao().insertOrReplace(book);
    }

    public void saveAll(List<CollBookBean> books) {
        for (CollBookBean book : books) {
            saveCollBook(book);
        }
    }

    public List<CollBookBean> loadCollBooks() {
        return getSession().getCollBookBeanDao().loadAll();
    }

    public void update(CollBookBean book) {
        getSession().getCollBookBeanDao().update(book);
    }

    /** Deletes the book and its chapters. */
    public void delete(CollBookBean book) {
        // Chapters are removed by BOOK_ID with a bulk delete that leaves any chapter objects
        // already cached in the session's identity scope in place.
        getSession().getChapterBeanDao().queryBuilder()
                .where(ChapterBeanDao.Properties.BookId.eq(book.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        getSession().getCollBookBeanDao().deleteByKey(book.getId());
    }

    public DownloadBookBean getDownloadTask(String bookId) {
        return getSession().getDownloadBookBeanDao().load(bookId);
    }

    public List<DownloadBookBean> getDownloadTaskList() {
        return getSession().getDownloadBookBeanDao().loadAll();
    }

    public void saveDownloadTask(DownloadBookBean task) {
        getSession().getDownloadBookBeanDao().insertOrReplace(task);
    }

    /** Saves a chapter's text into its file. */
    public void saveChapterContent(String bookId, String chapterName, String text) {
        FileUtils.saveChapter(bookId, chapterName, text);
    }
}
