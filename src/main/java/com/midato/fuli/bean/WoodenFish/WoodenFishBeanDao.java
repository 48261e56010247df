/*
 * Maps WoodenFishBean objects to one SQLite table keyed by user_id, stored in the _id column.
 * Properties fixes each field's ordinal, type and column; the bindValues pair writes an entity
 * into statement slots 1 to 10, and the readEntity pair reads the same ten columns back from a
 * cursor. Property ordinals, slot numbers, cursor offsets and the CREATE column order must stay
 * aligned, so a new field means changing all of them together.
 */
package com.midato.fuli.bean.WoodenFish;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midato.fuli.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WOODEN_FISH_BEAN".
*/
public class WoodenFishBeanDao extends AbstractDao<WoodenFishBean, Long> {

    public static final String TABLENAME = "WOODEN_FISH_BEAN";

    /**
     * Properties of entity WoodenFishBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: user_id is the key and lives in the _id column,
         * not a USER_ID column.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "_id");
        public final static Property Fist_content = new Property(1, String.class, "fist_content", false, "FIST_CONTENT");
        public final static Property Media_mode = new Property(2, int.class, "media_mode", false, "MEDIA_MODE");
        public final static Property Vibration_mode = new Property(3, int.class, "vibration_mode", false, "VIBRATION_MODE");
        public final static Property Knock_mode = new Property(4, int.class, "knock_mode", false, "KNOCK_MODE");
        public final static Property Specified_mode = new Property(5, int.class, "specified_mode", false, "SPECIFIED_MODE");
        public final static Property Specified_time = new Property(6, long.class, "specified_time", false, "SPECIFIED_TIME");
        public final static Property Specified_count = new Property(7, long.class, "specified_count", false, "SPECIFIED_COUNT");
        public final static Property Knock_time = new Property(8, float.class, "knock_time", false, "KNOCK_TIME");
        /**
         * Ordinals 0 to 9 equal the hard-coded offsets in readEntity, so reordering them without
         * changing those reads breaks loading.
         */
        public final static Property Knock_random = new Property(9, int.class, "knock_random", false, "KNOCK_RANDOM");
    }


    /**
     * Each constructor hands its config to AbstractDao, whose insert, load, update and delete
     * operations call the hooks below.
     */
    public WoodenFishBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WoodenFishBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WOODEN_FISH_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"FIST_CONTENT\" TEXT," + // 1: fist_content
                "\"MEDIA_MODE\" INTEGER NOT NULL ," + // 2: media_mode
                "\"VIBRATION_MODE\" INTEGER NOT NULL ," + // 3: vibration_mode
                "\"KNOCK_MODE\" INTEGER NOT NULL ," + // 4: knock_mode
                "\"SPECIFIED_MODE\" INTEGER NOT NULL ," + // 5: specified_mode
                "\"SPECIFIED_TIME\" INTEGER NOT NULL ," + // 6: specified_time
                "\"SPECIFIED_COUNT\" INTEGER NOT NULL ," + // 7: specified_count
                "\"KNOCK_TIME\" REAL NOT NULL ," + // 8: knock_time
                "\"KNOCK_RANDOM\" INTEGER NOT NULL );"); // 9: knock_random
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WOODEN_FISH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WoodenFishBean entity) {
        // Clearing first resets every parameter to NULL, so a null fist_content leaves slot 2 NULL
        // rather than a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
 
        String fist_content = entity.getFist_content();
        if (fist_content != null) {
            stmt.bindString(2, fist_content);
        }
        stmt.bindLong(3, entity.getMedia_mode());
        stmt.bindLong(4, entity.getVibration_mode());
        stmt.bindLong(5, entity.getKnock_mode());
        stmt.bindLong(6, entity.getSpecified_mode());
        stmt.bindLong(7, entity.getSpecified_time());
        stmt.bindLong(8, entity.getSpecified_count());
        // The float knock_time is widened to double for the REAL column and read back with
        // getFloat.
        stmt.bindDouble(9, entity.getKnock_time());
        stmt.bindLong(10, entity.getKnock_random());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WoodenFishBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
 
        String fist_content = entity.getFist_content();
        if (fist_content != null) {
            stmt.bindString(2, fist_content);
        }
        stmt.bindLong(3, entity.getMedia_mode());
        stmt.bindLong(4, entity.getVibration_mode());
        stmt.bindLong(5, entity.getKnock_mode());
        stmt.bindLong(6, entity.getSpecified_mode());
        stmt.bindLong(7, entity.getSpecified_time());
        stmt.bindLong(8, entity.getSpecified_count());
        stmt.bindDouble(9, entity.getKnock_time());
        stmt.bindLong(10, entity.getKnock_random());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 3 it is read from
        // cursor column 3.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WoodenFishBean readEntity(Cursor cursor, int offset) {
        // Column offset+i holds field i, e.g. offset 3 reads knock_random from column 12; only
        // fist_content can be NULL, so it alone is checked with isNull.
        WoodenFishBean entity = new WoodenFishBean(
            cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fist_content
            cursor.getInt(offset + 2), // media_mode
            cursor.getInt(offset + 3), // vibration_mode
            cursor.getInt(offset + 4), // knock_mode
            cursor.getInt(offset + 5), // specified_mode
            cursor.getLong(offset + 6), // specified_time
            cursor.getLong(offset + 7), // specified_count
            cursor.getFloat(offset + 8), // knock_time
            cursor.getInt(offset + 9) // knock_random
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WoodenFishBean entity, int offset) {
        // Refills an existing instance with the same layout, overwriting every field including the
        // key.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setFist_content(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedia_mode(cursor.getInt(offset + 2));
        entity.setVibration_mode(cursor.getInt(offset + 3));
        entity.setKnock_mode(cursor.getInt(offset + 4));
        entity.setSpecified_mode(cursor.getInt(offset + 5));
        entity.setSpecified_time(cursor.getLong(offset + 6));
        entity.setSpecified_count(cursor.getLong(offset + 7));
        entity.setKnock_time(cursor.getFloat(offset + 8));
        entity.setKnock_random(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WoodenFishBean entity, long rowId) {
        // Since _id is an INTEGER PRIMARY KEY, SQLite uses the bound user_id as the row id, so
        // writing rowId back leaves the value unchanged.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WoodenFishBean entity) {
        // A null entity gives a null key; otherwise the primitive user_id is boxed, so an entity
        // never given an id reports 0, not null.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WoodenFishBean entity) {
        // Always throws: the key is a primitive long that is never null, so a set key cannot be
        // told from an unset one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh these entities.
        return true;
    }
    
}
