/*
 * Maps UserInfoBean objects to the USER_INFO_BEAN table for greenDAO. The Properties ordinals, the
 * CREATE TABLE column list, the bindValues slots and the readEntity reads all follow one order,
 * from user_id to birthday. Changing any one of them without the others shifts values into the
 * wrong columns. The key is user_id, stored in "_id" and written back after an insert. The three
 * string columns may hold NULL, while the numeric ones are NOT NULL.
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
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property is named "user_id" but its column is "_id", so queries on this property run
         * against "_id".
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Pp = new Property(3, String.class, "pp", false, "PP");
        public final static Property Role = new Property(4, int.class, "role", false, "ROLE");
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(6, long.class, "birthday", false, "BIRTHDAY");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns allow NULL. ROLE, GENDER and BIRTHDAY are NOT NULL because their fields
        // are primitives, which always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"USERNAME\" TEXT," + // 1: username
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"PP\" TEXT," + // 3: pp
                "\"ROLE\" INTEGER NOT NULL ," + // 4: role
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"BIRTHDAY\" INTEGER NOT NULL );"); // 6: birthday
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Cleared first so that a null username, avatar or pp leaves its slot NULL instead of a
        // value left from an earlier entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String pp = entity.getPp();
        if (pp != null) {
            stmt.bindString(4, pp);
        }
        // Primitive fields are bound without a null test, and the int role and gender widen to
        // long. Each slot is the ordinal plus one; for example, birthday, ordinal 6, goes to slot
        // 7.
        stmt.bindLong(5, entity.getRole());
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getBirthday());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Same binding, for the platform SQLiteStatement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String pp = entity.getPp();
        if (pp != null) {
            stmt.bindString(4, pp);
        }
        stmt.bindLong(5, entity.getRole());
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getBirthday());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset. With offset 0, the row (7, "a",
        // NULL, NULL, 0, 1, 0) gives user_id 7, username "a", null avatar and pp, role 0, gender 1
        // and birthday 0.
        UserInfoBean entity = new UserInfoBean(
            cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pp
            cursor.getInt(offset + 4), // role
            cursor.getInt(offset + 5), // gender
            cursor.getLong(offset + 6) // birthday
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills an existing object in place and overwrites all seven of its fields.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.getInt(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setBirthday(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The inserted rowId equals the "_id" value, so user_id ends up holding the stored key.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoBean entity) {
        // A null entity has no key and yields null. Otherwise the primitive id is boxed, so an id
        // of 0 comes back as 0, not null.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(UserInfoBean entity) {
        // With a primitive key, every entity has one, so this call is rejected.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
