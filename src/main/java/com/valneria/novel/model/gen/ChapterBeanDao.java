/*
 * Maps ChapterBean to the CHAPTER_BEAN table for greenDAO. The Properties give each field its
 * column index and name, bindValues writes an entity into an insert or update statement, and
 * readEntity builds or refills one from a cursor row. The text id is the primary key, so keys come
 * from the entity and not from the SQLite row id. Two cached queries list the chapters of one book
 * by BOOK_ID, one for each of the book and download relations.
 */
package com.valneria.novel.model.gen;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.valneria.novel.model.bean.ChapterBean;

// Written by hand in the form greenDAO 3's generator gives its DAOs.
/** 
 * DAO for table "CHAPTER_BEAN".
*/
public class ChapterBeanDao extends AbstractDao<ChapterBean, String> {

    /**
     * The same name is quoted literally in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "CHAPTER_BEAN";

    /**
     * Properties of entity ChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: bindValues uses it plus one as the slot,
         * and readEntity uses it as the cursor offset. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Book = new Property(1, String.class, "book", false, "BOOK");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
        public final static Property BookId = new Property(4, String.class, "bookId", false, "BOOK_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    }

    /**
     * Each query is built on first use while synchronized on this DAO, then reused with a new
     * parameter on every call.
     */
    private Query<ChapterBean> collBookBean_ChaptersQuery;
    private Query<ChapterBean> downloadBookBean_ChaptersQuery;

    public ChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK\" TEXT," + // 1: book
                "\"AUTHOR\" TEXT," + // 2: author
                "\"SOURCE\" TEXT," + // 3: source
                "\"BOOK_ID\" TEXT," + // 4: bookId
                "\"NAME\" TEXT);"); // 5: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterBean entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind and
        // so leaves its slot NULL, not the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind slots are one-based, so column 0 (ID) goes in slot 1 and NAME at position 5
            // goes in slot 6.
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
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterBean entity) {
        // Does the same binding as the DatabaseStatement form, for a plain Android
        // SQLiteStatement; keep the two in step when a column changes.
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
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the id is at offset + 0; for
        // example, with offset 6 the id is read from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChapterBean readEntity(Cursor cursor, int offset) {
        // Every column is nullable TEXT, so any field can come back null; values go in the
        // constructor's parameter order.
        ChapterBean entity = new ChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterBean entity, int offset) {
        // Refills an existing object in place with the same six columns instead of building a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChapterBean entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(ChapterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterBean entity) {
        // An entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "chapters" to-many relationship of CollBookBean. */
    public List<ChapterBean> _queryCollBookBean_Chapters(String bookId) {
        synchronized (this) {
            if (collBookBean_ChaptersQuery == null) {
                QueryBuilder<ChapterBean> queryBuilder = queryBuilder();
                // The value in this condition is replaced through setParameter(0, ...) below, so
                // one query serves every book.
                queryBuilder.where(Properties.BookId.eq(null));
                collBookBean_ChaptersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb another thread using the same query.
        Query<ChapterBean> query = collBookBean_ChaptersQuery.forCurrentThread();
        query.setParameter(0, bookId);
        // Gives an empty list when no chapter has this BOOK_ID; with no ORDER BY, rows come in
        // whatever order the database returns.
        return query.list();
    }

    /** Internal query to resolve the "chapters" to-many relationship of DownloadBookBean. */
    public List<ChapterBean> _queryDownloadBookBean_Chapters(String bookId) {
        synchronized (this) {
            if (downloadBookBean_ChaptersQuery == null) {
                QueryBuilder<ChapterBean> queryBuilder = queryBuilder();
                // Same query as the CollBookBean one, built and cached separately in its own
                // field.
                queryBuilder.where(Properties.BookId.eq(null));
                downloadBookBean_ChaptersQuery = queryBuilder.build();
            }
        }
        Query<ChapterBean> query = downloadBookBean_ChaptersQuery.forCurrentThread();
        query.setParameter(0, bookId);
        return query.list();
    }

}
