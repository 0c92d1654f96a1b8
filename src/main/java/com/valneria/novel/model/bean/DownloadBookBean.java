/*
 * Tracks one book download as a greenDAO entity: the book id, the chapter range from chapterStart
 * to chapterEnd, a status code from the STATUS constants and a size. Like CollBookBean, it keeps
 * chapters in memory through setChapters or loads them lazily from the chapter table by bookId
 * once a DaoSession is attached. delete, refresh and update need that attachment. The class is
 * Serializable, and the DAO links are transient, so they are left out of the serialized form.
 */
package com.valneria.novel.model.bean;

import com.valneria.novel.model.gen.ChapterBeanDao;
import com.valneria.novel.model.gen.DaoSession;
import com.valneria.novel.model.gen.DownloadBookBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DownloadBookBean implements Serializable {
    /**
     * A fixed serial version lets serialized instances load again as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String bookId;

    // download status
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_CANCELLED = 5;
    private int chapterStart = 0; // 开始下载的第一章
    /**
     * Both bounds default to 0 until the constructor or the setters assign them.
     */
    private int chapterEnd = 0;
    /**
     * A bean built without arguments starts as STATUS_DOWNLOADING (2), not STATUS_WAITING.
     * volatile makes a status set on one thread visible to another thread reading it without
     * locks.
     */
    volatile private int status = STATUS_DOWNLOADING;
    private long size = 0;

    private List<ChapterBean> chapters;

    public DownloadBookBean() {
        super();
    }

    /**
     * Sets every stored field at once; chapters and the DAO links stay unset.
     */
    public DownloadBookBean(String bookId,int chapterStart,int chapterEnd,int status,long size) {
        super();
        this.bookId = bookId;
        this.chapterStart = chapterStart;
        this.chapterEnd = chapterEnd;
        this.status = status;
        this.size = size;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChapterStart() {
        return chapterStart;
    }

    public void setChapterStart(int start) {
        this.chapterStart = start;
    }

    public int getChapterEnd() {
        return chapterEnd;
    }

    public void setChapterEnd(int end) {
        this.chapterEnd = end;
    }

    public long getSize() {
        return size;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    /**
     * Unlike CollBookBean.setChapters, this stores the list as given and stamps no bookId onto the
     * chapters.
     */
    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DownloadBookBeanDao myDao;


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so the three database methods throw DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getDownloadBookBeanDao() : null;
    }

    /** 未关联DAO时返回内存中的章节，否则从数据库加载 */
    public List<ChapterBean> getChapterList() {
        // When detached, this returns whatever setChapters stored, possibly null; when attached,
        // it defers to getChapters.
        return daoSession == null ? chapters : getChapters();
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterBean> getChapters() {
        if (chapters == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterBeanDao targetDao = daoSession.getChapterBeanDao();
            // Keyed by bookId; the query runs outside the lock, so concurrent first calls may each
            // query, and only the first assigned list is kept.
            List<ChapterBean> chaptersNew = targetDao
                    ._queryDownloadBookBean_Chapters(bookId);
            synchronized (this) {
                if (chapters == null) {
                    chapters = chaptersNew;
                }
            }
        }
        return chapters;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChapters() {
        // Shares the monitor with the assignment in getChapters, so the next call after a reset
        // queries again.
        chapters = null;
    }

    /** 从数据库删除本实体，需已关联DAO */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** 从数据库重新加载本实体，需已关联DAO */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** 将本实体更新到数据库，需已关联DAO */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
