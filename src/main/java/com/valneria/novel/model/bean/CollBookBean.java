/*
 * Represents a collected book as a greenDAO entity. It holds metadata such as title, author and
 * cover, reading progress through the last chapter id and name, and the auto-update and pinned
 * flags. Its chapter list comes either from setChapters in memory or from a lazy database load
 * once the entity is attached to a DaoSession, and delete, refresh and update work only while it
 * is attached. It also implements Parcelable for passing between Android components, carrying the
 * scalar fields but not the chapters or the DAO links.
 */
package com.valneria.novel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valneria.novel.model.gen.ChapterBeanDao;
import com.valneria.novel.model.gen.CollBookBeanDao;
import com.valneria.novel.model.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CollBookBean implements Parcelable{

    //书本 id，
    private String id;

    //书名
    private String book;
    //作者
    private String author;
    //简介
    private String intro;
    //资源来源
    private String source;
    //封面
    private String image;
    //最近更新
    private String update;
    //最近更新章节
    private String lastChapterUpdate;
    //最后阅读的章节位置
    private int last_chapter_id;
    //最后阅读的章节Title
    private String last_chapter_name;
    //是否自动更新
    private boolean autoUpdate = true;
    //是否置顶
    private boolean pinned = false;

    /* BookInfo所独有的属性  */
    //分类
    private String category;
    //连载状态
    private String status;

    /**
     * Shared by the in-memory path through setChapters and the lazy database load in getChapters;
     * null means not yet loaded.
     */
    private List<ChapterBean> chapters;

    /**
     * Stamps the current id onto every chapter, so setId must run first: while id is still null,
     * each chapter gets a null bookId. A null list throws NullPointerException in the loop.
     */
    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
        for (ChapterBean chapterBean : this.chapters) {
            chapterBean.setBookId(getId());
        }
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CollBookBeanDao myDao;

    /**
     * Sets all fields in one call; the argument order, with status and category right after image,
     * matches the order writeToParcel uses.
     */
    public CollBookBean(String id, String book, String author, String intro,
            String source, String image, String status, String category,
            String update, String lastChapterUpdate, int last_chapter_id,
            String last_chapter_name, boolean autoUpdate, boolean pinned) {
        this.id = id;
        this.book = book;
        this.author = author;
        this.intro = intro;
        this.source = source;
        this.image = image;
        this.status = status;
        this.category = category;
        this.update = update;
        this.lastChapterUpdate = lastChapterUpdate;
        this.last_chapter_id = last_chapter_id;
        this.last_chapter_name = last_chapter_name;
        this.autoUpdate = autoUpdate;
        this.pinned = pinned;
    }

    public CollBookBean() {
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getLastChapterUpdate() {
        return lastChapterUpdate;
    }

    public void setLastChapterUpdate(String lastChapterUpdate) {
        this.lastChapterUpdate = lastChapterUpdate;
    }

    public int getLast_chapter_id() {
        return last_chapter_id;
    }

    public void setLast_chapter_id(int last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }

    public void setLast_chapter_name(String last_chapter_name) {
        this.last_chapter_name = last_chapter_name;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getCollBookBeanDao() : null;
    }

    /** 未关联DAO时返回内存中的章节，否则从数据库加载 */
    public List<ChapterBean> getChapterList() {
        // For example, a bean filled by setChapters and never attached returns that list, while an
        // attached bean returns its cached list or queries the chapter table by id.
        return daoSession == null ? chapters : getChapters();
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterBean> getChapters() {
        // Once chapters is non-null, including after setChapters, no query runs and the cached
        // list is returned.
        if (chapters == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterBeanDao targetDao = daoSession.getChapterBeanDao();
            // The query runs outside the lock, so two threads may both query; the check below
            // keeps the first assigned result and discards the other.
            List<ChapterBean> chaptersNew = targetDao._queryCollBookBean_Chapters(id);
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
        // Synchronized on the same monitor as the assignment in getChapters, so a reset cannot
        // interleave with that check-and-set.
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

    /*  **************** Parcelable代码区  *****************/
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or reordering a
        // field means changing both, or later fields are read from the wrong positions.
        dest.writeString(this.id);
        dest.writeString(this.book);
        dest.writeString(this.author);
        dest.writeString(this.intro);
        dest.writeString(this.source);
        dest.writeString(this.image);
        dest.writeString(this.status);
        dest.writeString(this.category);
        dest.writeString(this.update);
        dest.writeString(this.lastChapterUpdate);
        dest.writeInt(this.last_chapter_id);
        dest.writeString(this.last_chapter_name);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.autoUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
    }

    /**
     * Reached through CREATOR; chapters and the DAO links stay unset, so a rebuilt bean stays
     * detached until __setDaoSession is called.
     */
    protected CollBookBean(Parcel in) {
        this.id = in.readString();
        this.book = in.readString();
        this.author = in.readString();
        this.intro = in.readString();
        this.source = in.readString();
        this.image = in.readString();
        this.status = in.readString();
        this.category = in.readString();
        this.update = in.readString();
        this.lastChapterUpdate = in.readString();
        this.last_chapter_id = in.readInt();
        this.last_chapter_name = in.readString();
        this.autoUpdate = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class, and creation is delegated
     * to CollBookBeanCreator.
     */
    public static final Creator<CollBookBean> CREATOR = new CollBookBeanCreator();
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
}
