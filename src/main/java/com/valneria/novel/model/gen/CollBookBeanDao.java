/*
 * Maps CollBookBean, a shelf book, to the COLL_BOOK_BEAN table of fourteen columns. The text id is
 * the primary key; one int and two boolean columns are NOT NULL, and the rest are nullable text.
 * bindValues and readEntity move values between the entity and statements or cursor rows by column
 * position. Unlike ChapterBeanDao, it keeps the DaoSession and hands it to each entity attached
 * through it, so the entity can load related data through the session.
 */
package com.valneria.novel.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valneria.novel.model.bean.CollBookBean;

// Written by hand in the form greenDAO 3's generator gives its DAOs.
/** 
 * DAO for table "COLL_BOOK_BEAN".
*/
public class CollBookBeanDao extends AbstractDao<CollBookBean, String> {

    /**
     * Same name as the one quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity CollBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 13 must match the CREATE TABLE column order and the bind and cursor
         * indexes below.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Book = new Property(1, String.class, "book", false, "BOOK");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Intro = new Property(3, String.class, "intro", false, "INTRO");
        public final static Property Source = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Category = new Property(7, String.class, "category", false, "CATEGORY");
        /**
         * Field update maps to column UPDATE, an SQL keyword; this works because every column name
         * is double-quoted in the SQL.
         */
        public final static Property Update = new Property(8, String.class, "update", false, "UPDATE");
        public final static Property LastChapterUpdate = new Property(9, String.class, "lastChapterUpdate", false, "LAST_CHAPTER_UPDATE");
        /**
         * This is an int, not an Integer, so the column is NOT NULL and always bound; an unset
         * value is stored as 0.
         */
        public final static Property Last_chapter_id = new Property(10, int.class, "last_chapter_id", false, "LAST_CHAPTER_ID");
        public final static Property Last_chapter_name = new Property(11, String.class, "last_chapter_name", false, "LAST_CHAPTER_NAME");
        /**
         * Booleans are stored as INTEGER 1 or 0 and read back as true for any nonzero value.
         */
        public final static Property AutoUpdate = new Property(12, boolean.class, "autoUpdate", false, "AUTO_UPDATE");
        public final static Property Pinned = new Property(13, boolean.class, "pinned", false, "PINNED");
    }

    /**
     * Kept so that attachEntity can give the session to each entity.
     */
    private DaoSession daoSession;

    public CollBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table raises an SQL error; DaoMaster's OpenHelper
        // passes false only when creating a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly the primitive fields, which matches bindValues binding
        // them without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK\" TEXT," + // 1: book
                "\"AUTHOR\" TEXT," + // 2: author
                "\"INTRO\" TEXT," + // 3: intro
                "\"SOURCE\" TEXT," + // 4: source
                "\"IMAGE\" TEXT," + // 5: image
                "\"STATUS\" TEXT," + // 6: status
                "\"CATEGORY\" TEXT," + // 7: category
                "\"UPDATE\" TEXT," + // 8: update
                "\"LAST_CHAPTER_UPDATE\" TEXT," + // 9: lastChapterUpdate
                "\"LAST_CHAPTER_ID\" INTEGER NOT NULL," + // 10: last_chapter_id
                "\"LAST_CHAPTER_NAME\" TEXT," + // 11: last_chapter_name
                "\"AUTO_UPDATE\" INTEGER NOT NULL," + // 12: autoUpdate
                "\"PINNED\" INTEGER NOT NULL);"); // 13: pinned
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        // With ifExists false, dropping a missing table raises an SQL error; DevOpenHelper passes
        // true.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        // Clearing matters because the statement is reused: skipped null text fields then stay
        // NULL instead of keeping the last entity's values.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String book = entity.getBook();
        if (book != null) {
            stmt.bindString(2, book);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
 
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(9, update);
        }
 
        String lastChapterUpdate = entity.getLastChapterUpdate();
        if (lastChapterUpdate != null) {
            stmt.bindString(10, lastChapterUpdate);
        }
        // Primitive fields are bound with no null check; slot 11 holds column position 10,
        // last_chapter_id.
        stmt.bindLong(11, entity.getLast_chapter_id());
 
        String last_chapter_name = entity.getLast_chapter_name();
        if (last_chapter_name != null) {
            stmt.bindString(12, last_chapter_name);
        }
        // true becomes 1 and false becomes 0; for example, a pinned book without auto update binds
        // 0 in slot 13 and 1 in slot 14.
        stmt.bindLong(13, entity.isAutoUpdate() ? 1L: 0L);
        stmt.bindLong(14, entity.isPinned() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        // Same mapping for an Android SQLiteStatement; any change to one bindValues must be made
        // in the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String book = entity.getBook();
        if (book != null) {
            stmt.bindString(2, book);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
 
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(9, update);
        }
 
        String lastChapterUpdate = entity.getLastChapterUpdate();
        if (lastChapterUpdate != null) {
            stmt.bindString(10, lastChapterUpdate);
        }
        stmt.bindLong(11, entity.getLast_chapter_id());
 
        String last_chapter_name = entity.getLast_chapter_name();
        if (last_chapter_name != null) {
            stmt.bindString(12, last_chapter_name);
        }
        stmt.bindLong(13, entity.isAutoUpdate() ? 1L: 0L);
        stmt.bindLong(14, entity.isPinned() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary key at column offset + 0, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        // Text columns keep SQL NULL as null; the int and boolean columns are read directly, since
        // their NOT NULL columns always hold a value.
        CollBookBean entity = new CollBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // intro
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastChapterUpdate
            cursor.getInt(offset + 10), // last_chapter_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // last_chapter_name
            cursor.getShort(offset + 12) != 0, // autoUpdate
            cursor.getShort(offset + 13) != 0 // pinned
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        // Refills an existing entity with the same columns instead of constructing a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastChapterUpdate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_chapter_id(cursor.getInt(offset + 10));
        entity.setLast_chapter_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setAutoUpdate(cursor.getShort(offset + 12) != 0);
        entity.setPinned(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(CollBookBean entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(CollBookBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // A book with a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(CollBookBean entity) {
        // The base DAO calls this when an entity comes under this session; setting the session on
        // the entity lets it reach DAOs by itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
