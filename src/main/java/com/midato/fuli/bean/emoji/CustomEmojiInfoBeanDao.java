/*
 * Maps CustomEmojiInfoBean objects to the CUSTOM_EMOJI_INFO_BEAN table for greenDAO. Properties,
 * createTable, bindValues and readEntity share one fixed column order: id, url, size, sort. Only
 * url may be NULL. id is the "_id" key, and an insert writes the new row id back into the entity.
 */
package com.midato.fuli.bean.emoji;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.fuli.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_EMOJI_INFO_BEAN".
*/
public class CustomEmojiInfoBeanDao extends AbstractDao<CustomEmojiInfoBean, Long> {

    public static final String TABLENAME = "CUSTOM_EMOJI_INFO_BEAN";

    /**
     * Properties of entity CustomEmojiInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Size = new Property(2, long.class, "size", false, "SIZE");
        /**
         * An ordinary column: rows come back in sort order only when a query orders by this
         * property, since nothing in the DAO orders them.
         */
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
    }


    public CustomEmojiInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CustomEmojiInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SIZE and SORT are NOT NULL, matching their primitive long fields; URL is TEXT and may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_EMOJI_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"SIZE\" INTEGER NOT NULL ," + // 2: size
                "\"SORT\" INTEGER NOT NULL );"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_EMOJI_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomEmojiInfoBean entity) {
        // Clearing first keeps a null url from inheriting a value bound earlier on a reused
        // statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // For example, id 3, url null, size 2048 and sort 1 bind 3, NULL, 2048 and 1 into slots 1
        // to 4.
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomEmojiInfoBean entity) {
        // Same as the DatabaseStatement overload, for the platform SQLiteStatement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, at offset plus 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CustomEmojiInfoBean readEntity(Cursor cursor, int offset) {
        // offset shifts all four reads; for example, offset 2 reads id, url, size and sort from
        // columns 2 to 5. A NULL URL becomes a null url.
        CustomEmojiInfoBean entity = new CustomEmojiInfoBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getLong(offset + 2), // size
            cursor.getLong(offset + 3) // sort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomEmojiInfoBean entity, int offset) {
        // Overwrites every field of the passed object, including its id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.getLong(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomEmojiInfoBean entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the rowId is the key itself, so the entity's id becomes
        // the stored "_id".
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomEmojiInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CustomEmojiInfoBean entity) {
        // The primitive long key is never null, so this check is unsupported and throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
