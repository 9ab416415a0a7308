/*
 * Maps BusinessItem objects to rows of the BUSINESS_ITEM table for greenDAO. The base AbstractDao
 * calls bindValues to fill insert and update statements, readKey and the two readEntity methods to
 * turn cursor rows back into objects, and updateKeyAfterInsert to copy the new row id into the
 * entity. The column order fixed in Properties, createTable, bindValues and readEntity must stay
 * the same in all four places. _queryCityItem_BusinessItemList returns the rows whose CITY_ID
 * matches one city, which is how a city's business list gets loaded.
 */
package com.ua.obvevo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "BUSINESS_ITEM".
 */
public class BusinessItemDao extends AbstractDao<BusinessItem, Long> {

    public static final String TABLENAME = "BUSINESS_ITEM";

    /**
     * Properties of entity BusinessItem; used in queries and for the column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 here matches bind index 1 and cursor offset + 0, and the primary key column is
         * named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, Long.class, "cityId", false, "CITY_ID");
        public final static Property BusinessId = new Property(2, Integer.class, "businessId", false, "BUSINESS_ID");
        public final static Property BusinessName = new Property(3, String.class, "businessName", false, "BUSINESS_NAME");
    }

    /**
     * Built once on first use and then shared; each call works on a per-thread copy of it.
     */
    private Query<BusinessItem> cityItem_BusinessItemListQuery;

    public BusinessItemDao(DaoConfig config) {
        super(config);
    }

    public BusinessItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BUSINESS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" INTEGER," + // 1: cityId
                "\"BUSINESS_ID\" INTEGER," + // 2: businessId
                "\"BUSINESS_NAME\" TEXT);"); // 3: businessName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUSINESS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BusinessItem entity) {
        // The statement is reused across rows, so old bindings are cleared first. A null field
        // then leaves its parameter unbound, which SQLite stores as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(2, cityId);
        }

        Integer businessId = entity.getBusinessId();
        if (businessId != null) {
            // The Integer widens to long for the INTEGER column, and readEntity narrows it back
            // with getInt.
            stmt.bindLong(3, businessId);
        }

        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(4, businessName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BusinessItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 4 the id comes
        // from column 4 and the name from column 7. Each column is checked for NULL, so a missing
        // value becomes null rather than 0.
        BusinessItem entity = new BusinessItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cityId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // businessId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // businessName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BusinessItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusinessId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBusinessName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(BusinessItem entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY it is the SQLite row id, so the rowId of the
        // insert is the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BusinessItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "businessItemList" to-many relationship of CityItem. */
    public List<BusinessItem> _queryCityItem_BusinessItemList(Long cityId) {
        synchronized (this) {
            // The lock only guards building the shared query, so two threads can't both build it.
            if (cityItem_BusinessItemListQuery == null) {
                QueryBuilder<BusinessItem> queryBuilder = queryBuilder();
                // null is a placeholder for parameter 0, which setParameter fills on each call.
                queryBuilder.where(Properties.CityId.eq(null));
                cityItem_BusinessItemListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting cityId here does not disturb
        // a list call running on another thread.
        Query<BusinessItem> query = cityItem_BusinessItemListQuery.forCurrentThread();
        query.setParameter(0, cityId);
        return query.list();
    }

}
