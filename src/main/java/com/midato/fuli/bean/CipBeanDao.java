/*
 * Maps CipBean objects to the CIP_BEAN table for greenDAO. DaoMaster runs the DDL from createTable
 * and dropTable along with that of the other tables. The Properties ordinals fix the column
 * positions, bindValues writes an entity into an insert or update statement, and both readEntity
 * methods rebuild it from a cursor in the same column order. The key is the entity's own long id,
 * stored in "_id" and written back into the entity after an insert.
 */
package com.midato.fuli.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CIP_BEAN".
*/
public class CipBeanDao extends AbstractDao<CipBean, Long> {

    public static final String TABLENAME = "CIP_BEAN";

    /**
     * Properties of entity CipBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key; its column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Raddr = new Property(1, String.class, "raddr", false, "RADDR");
        public final static Property Saddr = new Property(2, String.class, "saddr", false, "SADDR");
    }


    public CipBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CipBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table;
        // with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CIP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"RADDR\" TEXT," + // 1: raddr
                "\"SADDR\" TEXT);"); // 2: saddr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CipBean entity) {
        // Clearing first matters because null strings are skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // Statement slots are 1-based, one above the Properties ordinals. For example, id 5, raddr
        // "a" and saddr null bind 5, "a" and NULL into slots 1 to 3.
        stmt.bindLong(1, entity.getId());
 
        String raddr = entity.getRaddr();
        if (raddr != null) {
            stmt.bindString(2, raddr);
        }
 
        String saddr = entity.getSaddr();
        if (saddr != null) {
            stmt.bindString(3, saddr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CipBean entity) {
        // Same binding, for the platform SQLiteStatement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String raddr = entity.getRaddr();
        if (raddr != null) {
            stmt.bindString(2, raddr);
        }
 
        String saddr = entity.getSaddr();
        if (saddr != null) {
            stmt.bindString(3, saddr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CipBean readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway through the cursor: with offset 3, id is read from
        // column 3, raddr from column 4 and saddr from column 5. SQL NULL becomes Java null.
        CipBean entity = new CipBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // raddr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // saddr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CipBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setRaddr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSaddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CipBean entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY column and so is the SQLite rowid; the returned rowId is
        // therefore the stored id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CipBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CipBean entity) {
        // The key is a primitive long that can never be null, so this question is rejected instead
        // of answered.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
