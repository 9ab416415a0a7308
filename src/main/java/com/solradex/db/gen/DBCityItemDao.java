/*
 * Maps DBCityItem objects to and from rows of the DBCITY_ITEM SQLite table for greenDAO. The
 * eleven columns appear in the same order in four places: the Properties ordinals, the createTable
 * column list, the bind indexes in both bindValues methods and the cursor offsets in readEntity. A
 * column added or moved must therefore change in all four. The base AbstractDao calls bindValues
 * to fill write statements, readEntity and readKey to turn query rows into objects, and
 * updateKeyAfterInsert to store the row id SQLite assigned.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.DBCityItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCITY_ITEM".
*/
public class DBCityItemDao extends AbstractDao<DBCityItem, Long> {

    public static final String TABLENAME = "DBCITY_ITEM";

    /**
     * Properties of entity DBCityItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity, and only CityId is marked
         * as the key, mapped to _id.
         */
        public final static Property CityId = new Property(0, Long.class, "cityId", true, "_id");
        public final static Property CityType = new Property(1, int.class, "cityType", false, "CITY_TYPE");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
        public final static Property Lat = new Property(4, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(5, double.class, "lng", false, "LNG");
        public final static Property OwnedDefaultLevel = new Property(6, float.class, "ownedDefaultLevel", false, "OWNED_DEFAULT_LEVEL");
        public final static Property NewDefaultLevel = new Property(7, float.class, "newDefaultLevel", false, "NEW_DEFAULT_LEVEL");
        public final static Property RentDefaultLevel = new Property(8, float.class, "rentDefaultLevel", false, "RENT_DEFAULT_LEVEL");
        public final static Property HasSubWay = new Property(9, int.class, "hasSubWay", false, "HAS_SUB_WAY");
        public final static Property BizType = new Property(10, int.class, "bizType", false, "BIZ_TYPE");
    }


    public DBCityItemDao(DaoConfig config) {
        super(config);
    }
    
    public DBCityItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing. With false, it
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY column as the row id, so a row inserted with no _id
        // value gets one chosen by SQLite. Only CITY_NAME and PINYIN accept NULL, matching the two
        // String fields that may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCITY_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: cityId
                "\"CITY_TYPE\" INTEGER NOT NULL ," + // 1: cityType
                "\"CITY_NAME\" TEXT," + // 2: cityName
                "\"PINYIN\" TEXT," + // 3: pinyin
                "\"LAT\" REAL NOT NULL ," + // 4: lat
                "\"LNG\" REAL NOT NULL ," + // 5: lng
                "\"OWNED_DEFAULT_LEVEL\" REAL NOT NULL ," + // 6: ownedDefaultLevel
                "\"NEW_DEFAULT_LEVEL\" REAL NOT NULL ," + // 7: newDefaultLevel
                "\"RENT_DEFAULT_LEVEL\" REAL NOT NULL ," + // 8: rentDefaultLevel
                "\"HAS_SUB_WAY\" INTEGER NOT NULL ," + // 9: hasSubWay
                "\"BIZ_TYPE\" INTEGER NOT NULL );"); // 10: bizType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCITY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCityItem entity) {
        // A compiled statement may be reused, and a null cityId, cityName or pinyin is simply not
        // bound below. Without this clear, the previous entity's value would stay in that slot
        // instead of NULL.
        stmt.clearBindings();
 
        Long cityId = entity.getCityId();
        // Bind indexes are one-based, so the column with ordinal n uses index n+1. An unset cityId
        // stays NULL and SQLite assigns the row id.
        if (cityId != null) {
            stmt.bindLong(1, cityId);
        }
        stmt.bindLong(2, entity.getCityType());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
        stmt.bindDouble(5, entity.getLat());
        stmt.bindDouble(6, entity.getLng());
        // The float level values widen to double for their REAL columns, and readEntity narrows
        // them back with getFloat.
        stmt.bindDouble(7, entity.getOwnedDefaultLevel());
        stmt.bindDouble(8, entity.getNewDefaultLevel());
        stmt.bindDouble(9, entity.getRentDefaultLevel());
        stmt.bindLong(10, entity.getHasSubWay());
        stmt.bindLong(11, entity.getBizType());
    }

    /**
     * Same bindings as the DatabaseStatement version, for the Android SQLiteStatement path; the
     * two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCityItem entity) {
        stmt.clearBindings();
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(1, cityId);
        }
        stmt.bindLong(2, entity.getCityType());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
        stmt.bindDouble(5, entity.getLat());
        stmt.bindDouble(6, entity.getLng());
        stmt.bindDouble(7, entity.getOwnedDefaultLevel());
        stmt.bindDouble(8, entity.getNewDefaultLevel());
        stmt.bindDouble(9, entity.getRentDefaultLevel());
        stmt.bindLong(10, entity.getHasSubWay());
        stmt.bindLong(11, entity.getBizType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null for a NULL _id, since getLong alone would not
        // signal NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBCityItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code can read rows
        // whose entity columns do not begin at 0. For example, with offset 3, lat is read from
        // column 7.
        DBCityItem entity = new DBCityItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cityId
            cursor.getInt(offset + 1), // cityType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinyin
            cursor.getDouble(offset + 4), // lat
            cursor.getDouble(offset + 5), // lng
            cursor.getFloat(offset + 6), // ownedDefaultLevel
            cursor.getFloat(offset + 7), // newDefaultLevel
            cursor.getFloat(offset + 8), // rentDefaultLevel
            cursor.getInt(offset + 9), // hasSubWay
            cursor.getInt(offset + 10) // bizType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBCityItem entity, int offset) {
        // Fills an existing object at the same offsets instead of creating one. Every setter
        // overwrites, so cityName or pinyin can become null.
        entity.setCityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityType(cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.getDouble(offset + 4));
        entity.setLng(cursor.getDouble(offset + 5));
        entity.setOwnedDefaultLevel(cursor.getFloat(offset + 6));
        entity.setNewDefaultLevel(cursor.getFloat(offset + 7));
        entity.setRentDefaultLevel(cursor.getFloat(offset + 8));
        entity.setHasSubWay(cursor.getInt(offset + 9));
        entity.setBizType(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBCityItem entity, long rowId) {
        // Writes the SQLite-assigned row id back into the entity. For example, inserting with a
        // null cityId that lands as row 42 leaves getCityId() returning 42.
        entity.setCityId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBCityItem entity) {
        if(entity != null) {
            return entity.getCityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCityItem entity) {
        return entity.getCityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that DBCityItem instances are mutable, matching the
        // setters used by updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
