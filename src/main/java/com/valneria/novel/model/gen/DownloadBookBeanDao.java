/*
 * Maps DownloadBookBean, a download task, to the DOWNLOAD_BOOK_BEAN table, keyed by the book's id
 * so one book has at most one task row. Apart from that key, all four columns are primitives
 * stored NOT NULL, and bindValues and readEntity move them by column position. Like
 * CollBookBeanDao, it hands its DaoSession to each attached entity.
 */
package com.valneria.novel.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valneria.novel.model.bean.DownloadBookBean;

// Written by hand in the form greenDAO 3's generator gives its DAOs.
/** 
 * DAO for table "DOWNLOAD_BOOK_BEAN".
*/
public class DownloadBookBeanDao extends AbstractDao<DownloadBookBean, String> {

    public static final String TABLENAME = "DOWNLOAD_BOOK_BEAN";

    /**
     * Properties of entity DownloadBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bookId is the primary key, so BookDao.saveDownloadTask, through insertOrReplace,
         * overwrites an earlier task for the same book.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property ChapterStart = new Property(1, int.class, "chapterStart", false, "CHAPTER_START");
        public final static Property ChapterEnd = new Property(2, int.class, "chapterEnd", false, "CHAPTER_END");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        /**
         * Declared long, unlike the int columns, and read with getLong so values keep all 64 bits.
         */
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
    }

    private DaoSession daoSession;

    public DownloadBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column holds chapter rows; a task's chapters are found through ChapterBeanDao by
        // BOOK_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_BOOK_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER_START\" INTEGER NOT NULL," + // 1: chapterStart
                "\"CHAPTER_END\" INTEGER NOT NULL," + // 2: chapterEnd
                "\"STATUS\" INTEGER NOT NULL," + // 3: status
                "\"SIZE\" INTEGER NOT NULL);"); // 4: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadBookBean entity) {
        // Cleared so that a null bookId leaves slot 1 NULL instead of the last task's id; the
        // other slots are always rebound.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // Slots 2 to 5 hold columns 1 to 4; ints widen to long for bindLong, so no value is lost.
        stmt.bindLong(2, entity.getChapterStart());
        stmt.bindLong(3, entity.getChapterEnd());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadBookBean entity) {
        // Same mapping for an Android SQLiteStatement; keep it in step with the form above.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getChapterStart());
        stmt.bindLong(3, entity.getChapterEnd());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSize());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadBookBean readEntity(Cursor cursor, int offset) {
        // Only the key can come back null; the NOT NULL int and long columns are read directly.
        DownloadBookBean entity = new DownloadBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapterStart
            cursor.getInt(offset + 2), // chapterEnd
            cursor.getInt(offset + 3), // status
            cursor.getLong(offset + 4) // size
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadBookBean entity, int offset) {
        // Refills an existing task in place with the same five columns.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapterStart(cursor.getInt(offset + 1));
        entity.setChapterEnd(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DownloadBookBean entity, long rowId) {
        return entity.getBookId();
    }
    
    @Override
    public String getKey(DownloadBookBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadBookBean entity) {
        // A task with a null bookId counts as having no key.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DownloadBookBean entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that it can reach other DAOs by itself.
        entity.__setDaoSession(daoSession);
    }

}
