/*
 * Maps EmojiCategoryInfoBean objects to the EMOJI_CATEGORY_INFO_BEAN table for greenDAO.
 * Properties, createTable, bindValues and readEntity share one column order: id, name, icon. id
 * lives in "_id" and is written back after an insert, while name and icon may be NULL. DaoMaster
 * calls createTable and dropTable along with those of the other tables.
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
 * DAO for table "EMOJI_CATEGORY_INFO_BEAN".
*/
public class EmojiCategoryInfoBeanDao extends AbstractDao<EmojiCategoryInfoBean, Long> {

    public static final String TABLENAME = "EMOJI_CATEGORY_INFO_BEAN";

    /**
     * Properties of entity EmojiCategoryInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; the column is "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
    }


    public EmojiCategoryInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiCategoryInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is NOT NULL, so a category without a name or icon is stored with NULL in those
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_CATEGORY_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT);"); // 2: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_CATEGORY_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiCategoryInfoBean entity) {
        // Cleared first so that skipped null strings end up NULL instead of keeping a previous
        // value on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            // For example, id 9, name "cats" and icon null bind 9, "cats" and NULL into slots 1 to
            // 3.
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiCategoryInfoBean entity) {
        // The platform SQLiteStatement version of the same binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public EmojiCategoryInfoBean readEntity(Cursor cursor, int offset) {
        // isNull turns SQL NULL into Java null. An offset of 4 would read id, name and icon from
        // columns 4, 5 and 6.
        EmojiCategoryInfoBean entity = new EmojiCategoryInfoBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmojiCategoryInfoBean entity, int offset) {
        // Overwrites all three fields of the given object in place.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmojiCategoryInfoBean entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the rowId is the "_id" value, so it becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmojiCategoryInfoBean entity) {
        if(entity != null) {
            // A null entity gives null; otherwise the primitive id is boxed and returned.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EmojiCategoryInfoBean entity) {
        // With a primitive key, every entity has one, so this check throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
