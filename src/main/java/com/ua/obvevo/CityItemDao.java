/*
 * Maps CityItem objects to rows of the CITY_ITEM table for greenDAO, in the same way as the
 * business DAO: bindValues fills statements, readKey and readEntity read cursor rows, and
 * updateKeyAfterInsert stores the new row id. Unlike that DAO, it keeps the DaoSession and hands
 * it to every entity the base class attaches. Properties, createTable, bindValues and both
 * readEntity methods share the column order 0 to 8, so a change to it must be made in all of them
 * together.
 */
package com.ua.obvevo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CITY_ITEM".
 */
public class CityItemDao extends AbstractDao<CityItem, Long> {

    public static final String TABLENAME = "CITY_ITEM";

    /**
     * Properties of entity CityItem; used in queries and for the column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityType = new Property(1, Integer.class, "cityType", false, "CITY_TYPE");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(4, Double.class, "lng", false, "LNG");
        /**
         * The three level values are Float in the entity but live in REAL columns, like lat and
         * lng.
         */
        public final static Property OwnedDefaultLevel = new Property(5, Float.class, "ownedDefaultLevel", false, "OWNED_DEFAULT_LEVEL");
        public final static Property NewDefaultLevel = new Property(6, Float.class, "newDefaultLevel", false, "NEW_DEFAULT_LEVEL");
        public final static Property RentDefaultLevel = new Property(7, Float.class, "rentDefaultLevel", false, "RENT_DEFAULT_LEVEL");
        public final static Property HasWay = new Property(8, Integer.class, "hasWay", false, "HAS_WAY");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public CityItemDao(DaoConfig config) {
        super(config);
    }

    public CityItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_TYPE\" INTEGER," + // 1: cityType
                "\"CITY_NAME\" TEXT," + // 2: cityName
                "\"LAT\" REAL," + // 3: lat
                "\"LNG\" REAL," + // 4: lng
                "\"OWNED_DEFAULT_LEVEL\" REAL," + // 5: ownedDefaultLevel
                "\"NEW_DEFAULT_LEVEL\" REAL," + // 6: newDefaultLevel
                "\"RENT_DEFAULT_LEVEL\" REAL," + // 7: rentDefaultLevel
                "\"HAS_WAY\" INTEGER);"); // 8: hasWay
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CityItem entity) {
        // Cleared first because the statement is reused; fields left null stay unbound and are
        // stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer cityType = entity.getCityType();
        if (cityType != null) {
            stmt.bindLong(2, cityType);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }

        Float ownedDefaultLevel = entity.getOwnedDefaultLevel();
        if (ownedDefaultLevel != null) {
            // There is no float binder, so the Float widens to double, and reading it back with
            // getFloat returns the same float; for example, 0.5f is stored as 0.5.
            stmt.bindDouble(6, ownedDefaultLevel);
        }

        Float newDefaultLevel = entity.getNewDefaultLevel();
        if (newDefaultLevel != null) {
            stmt.bindDouble(7, newDefaultLevel);
        }

        Float rentDefaultLevel = entity.getRentDefaultLevel();
        if (rentDefaultLevel != null) {
            stmt.bindDouble(8, rentDefaultLevel);
        }

        Integer hasWay = entity.getHasWay();
        if (hasWay != null) {
            // Index 9 is the ninth column, hasWay, because bind indexes start at 1 while
            // Properties ordinals start at 0.
            stmt.bindLong(9, hasWay);
        }
    }

    @Override
    protected void attachEntity(CityItem entity) {
        // The base class attach runs first; the entity then receives the session held by this DAO,
        // which is null if none was passed in.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 8 in Properties order. Each one is checked with isNull,
        // so a NULL becomes null instead of 0 or 0.0; for example, a city with no coordinates
        // keeps lat and lng null.
        CityItem entity = new CityItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cityType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lng
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // ownedDefaultLevel
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // newDefaultLevel
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // rentDefaultLevel
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // hasWay
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityItem entity, int offset) {
        // Fills an entity that already exists from the row, with the same offsets and NULL
        // handling as the constructing form, so an object already held can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLng(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setOwnedDefaultLevel(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setNewDefaultLevel(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setRentDefaultLevel(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setHasWay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(CityItem entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore the SQLite row id, so the rowId of the insert
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityItem entity) {
        // A null entity yields a null key rather than an exception.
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

}
