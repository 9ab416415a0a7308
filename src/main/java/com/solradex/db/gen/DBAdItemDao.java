/*
 * Maps DBAdItem objects to the DBAD_ITEM table for greenDAO, using the primitive long cityId as
 * the row key stored in the _id column. The two bindValues overloads write entity fields to
 * statement parameters 1 to 7 for the two statement types. readKey and the readEntity pair read
 * them back from a cursor at a column offset, and updateKeyAfterInsert copies the row id into the
 * entity. Because cityId is primitive it is always bound, so the row key is whatever value the
 * entity carries, including 0 for a new object.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.DBAdItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBAD_ITEM".
 */
public class DBAdItemDao extends AbstractDao<DBAdItem, Long> {

    public static final String TABLENAME = "DBAD_ITEM";

    /**
     * Properties of entity DBAdItem; used in queries and for the column names.
     */
    public static class Properties {
        /**
         * cityId is flagged as the primary key and maps to _id, so Properties.CityId is the
         * property to use when querying by key.
         */
        public final static Property CityId = new Property(0, long.class, "cityId", true, "_id");
        public final static Property DesUrl = new Property(1, String.class, "desUrl", false, "DES_URL");
        public final static Property DisplayMode = new Property(2, int.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property DisplayTime = new Property(3, int.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
    }


    public DBAdItemDao(DaoConfig config) {
        super(config);
    }

    public DBAdItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert with
        // cityId 12 produces row id 12; the two display columns are NOT NULL to match their
        // primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DBAD_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cityId
                "\"DES_URL\" TEXT ," + // 1: desUrl
                "\"DISPLAY_MODE\" INTEGER NOT NULL ," + // 2: displayMode
                "\"DISPLAY_TIME\" INTEGER NOT NULL ," + // 3: displayTime
                "\"START_TIME\" TEXT ," + // 4: startTime
                "\"END_TIME\" TEXT ," + // 5: endTime
                "\"IMAGE_URL\" TEXT );"); // 6: imageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBAD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBAdItem entity) {
        stmt.clearBindings();
        // Bound unconditionally, unlike the string fields, because a primitive long cannot be
        // null.
        stmt.bindLong(1, entity.getCityId());

        String desUrl = entity.getDesUrl();
        if (desUrl != null) {
            stmt.bindString(2, desUrl);
        }
        // displayMode and displayTime are also primitives, so they are always bound, widened from
        // int to long.
        stmt.bindLong(3, entity.getDisplayMode());
        stmt.bindLong(4, entity.getDisplayTime());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBAdItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCityId());

        String desUrl = entity.getDesUrl();
        if (desUrl != null) {
            stmt.bindString(2, desUrl);
        }
        stmt.bindLong(3, entity.getDisplayMode());
        stmt.bindLong(4, entity.getDisplayTime());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads without an isNull check because the _id column is NOT NULL and the key is a
        // primitive.
        return cursor.getLong(offset + 0);
    }

    @Override
    public DBAdItem readEntity(Cursor cursor, int offset) {
        DBAdItem entity = new DBAdItem( //
            cursor.getLong(offset + 0), // cityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desUrl
            cursor.getInt(offset + 2), // displayMode
            cursor.getInt(offset + 3), // displayTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // imageUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBAdItem entity, int offset) {
        // Overwrites every field of an existing entity in place, including its key, using the same
        // column indices as the constructor-based readEntity.
        entity.setCityId(cursor.getLong(offset + 0));
        entity.setDesUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayMode(cursor.getInt(offset + 2));
        entity.setDisplayTime(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBAdItem entity, long rowId) {
        // Writes the row id back; for a plain insert the row id equals the bound cityId, so
        // inserting 12 stores 12 and returns 12.
        entity.setCityId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBAdItem entity) {
        if (entity != null) {
            return entity.getCityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBAdItem entity) {
        // Always throws, because a primitive key cannot express absence; this check is not
        // available for entities of this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
