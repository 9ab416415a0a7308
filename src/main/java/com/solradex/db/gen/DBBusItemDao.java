/*
 * Maps DBBusItem objects to the DBBUS_ITEM table for greenDAO, with a nullable Long id as a
 * database-assigned row key and the city and business ids as required columns. Entities go to
 * statements through bindValues and come back from cursors through readKey and readEntity at a
 * column offset. updateKeyAfterInsert gives each entity its database-assigned id. All of these
 * rely on the column order declared in Properties.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.DBBusItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBBUS_ITEM".
 */
public class DBBusItemDao extends AbstractDao<DBBusItem, Long> {

    public static final String TABLENAME = "DBBUS_ITEM";

    /**
     * Properties of entity DBBusItem; used in queries and for the column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, long.class, "cityId", false, "CITY_ID");
        public final static Property BusinessId = new Property(2, int.class, "businessId", false, "BUSINESS_ID");
        public final static Property BusinessName = new Property(3, String.class, "businessName", false, "BUSINESS_NAME");
    }


    public DBBusItemDao(DaoConfig config) {
        super(config);
    }

    public DBBusItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no NOT NULL here, so an insert with no id bound lets SQLite pick the next row
        // id; CITY_ID and BUSINESS_ID are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DBBUS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" INTEGER NOT NULL ," + // 1: cityId
                "\"BUSINESS_ID\" INTEGER NOT NULL ," + // 2: businessId
                "\"BUSINESS_NAME\" TEXT );"); // 3: businessName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBBUS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBBusItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound sends NULL for _id, which SQLite replaces with a new row id; a
        // set id instead targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // cityId and businessId are primitives and so are always written, as 0 if never set.
        stmt.bindLong(2, entity.getCityId());
        stmt.bindLong(3, entity.getBusinessId());

        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(4, businessName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBBusItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCityId());
        stmt.bindLong(3, entity.getBusinessId());

        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(4, businessName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row has no id value, matching the nullable Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBBusItem readEntity(Cursor cursor, int offset) {
        DBBusItem entity = new DBBusItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cityId
            cursor.getInt(offset + 2), // businessId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // businessName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBBusItem entity, int offset) {
        // Refreshes an existing entity in place, reading the same indices as the constructor form
        // so the two stay consistent.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.getLong(offset + 1));
        entity.setBusinessId(cursor.getInt(offset + 2));
        entity.setBusinessName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBBusItem entity, long rowId) {
        // Stores the new row id in the entity so later updates and deletes find the row; for
        // example, an insert into an empty table with a null id gets 1, which is copied here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBBusItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBBusItem entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
