/*
 * Maps BannerInfoBean objects to one SQLite table keyed by id, stored in the _id column. The
 * bindValues pair fills statement slots 1 to 5 from an entity and the readEntity pair reads five
 * cursor columns back, both in the order of the CREATE statement; preview_url and jump_link are
 * the only columns allowed to be NULL.
 */
package com.midato.fuli.bean.banner;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.fuli.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_INFO_BEAN".
*/
public class BannerInfoBeanDao extends AbstractDao<BannerInfoBean, Long> {

    public static final String TABLENAME = "BANNER_INFO_BEAN";

    /**
     * Properties of entity BannerInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps id to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Preview_url = new Property(1, String.class, "preview_url", false, "PREVIEW_URL");
        public final static Property Jump_link = new Property(2, String.class, "jump_link", false, "JUMP_LINK");
        public final static Property End_time = new Property(3, long.class, "end_time", false, "END_TIME");
        /**
         * Ordinals 0 to 4 must match the offsets used in readEntity and the slot order in
         * bindValues.
         */
        public final static Property Sort = new Property(4, long.class, "sort", false, "SORT");
    }


    public BannerInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BannerInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PREVIEW_URL\" TEXT," + // 1: preview_url
                "\"JUMP_LINK\" TEXT," + // 2: jump_link
                "\"END_TIME\" INTEGER NOT NULL ," + // 3: end_time
                "\"SORT\" INTEGER NOT NULL );"); // 4: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerInfoBean entity) {
        // Clearing resets all slots to NULL, so a null preview_url or jump_link leaves its slot
        // NULL instead of a value bound earlier on the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String preview_url = entity.getPreview_url();
        if (preview_url != null) {
            stmt.bindString(2, preview_url);
        }
 
        // Checked separately from preview_url, so either string may be null while the other is
        // bound.
        String jump_link = entity.getJump_link();
        if (jump_link != null) {
            stmt.bindString(3, jump_link);
        }
        stmt.bindLong(4, entity.getEnd_time());
        stmt.bindLong(5, entity.getSort());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String preview_url = entity.getPreview_url();
        if (preview_url != null) {
            stmt.bindString(2, preview_url);
        }
 
        String jump_link = entity.getJump_link();
        if (jump_link != null) {
            stmt.bindString(3, jump_link);
        }
        stmt.bindLong(4, entity.getEnd_time());
        stmt.bindLong(5, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BannerInfoBean readEntity(Cursor cursor, int offset) {
        // Field i comes from column offset+i, e.g. offset 2 reads sort from column 6; the two TEXT
        // columns are checked with isNull so NULL stays null, and the NOT NULL columns are read
        // directly.
        BannerInfoBean entity = new BannerInfoBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // preview_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jump_link
            cursor.getLong(offset + 3), // end_time
            cursor.getLong(offset + 4) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BannerInfoBean entity, int offset) {
        // Overwrites every field of an existing instance, key included, using the same layout.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPreview_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJump_link(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd_time(cursor.getLong(offset + 3));
        entity.setSort(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BannerInfoBean entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns is the bound id, so
        // writing it back keeps the entity unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BannerInfoBean entity) {
        // Null entity gives a null key; otherwise the primitive id is boxed, so an unset id
        // reports 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BannerInfoBean entity) {
        // Always throws, since the primitive long key can never be null and so cannot show whether
        // it was set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh these entities.
        return true;
    }
    
}
