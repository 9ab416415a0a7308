/*
 * Stores search entries in one table: an id, a plate id, coordinates, a title and sub-title,
 * several integer codes, a float level and a search type. The greenDAO flow is the same as for the
 * other DAOs: schema creation, binding statements in column order, reading rows back by cursor
 * offset, and copying the generated row id back after an insert. Only id, title and sub_title may
 * be NULL. The nine primitive fields are declared NOT NULL, are always bound and are read without
 * a null check, so every row written here has all of them. Properties ordinals, CREATE TABLE
 * order, bind indices and cursor offsets must change together.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.DBSearchItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBSEARCH_ITEM".
 */
public class DBSearchItemDao extends AbstractDao<DBSearchItem, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out again instead of using this
     * constant.
     */
    public static final String TABLENAME = "DBSEARCH_ITEM";

    /**
     * Properties of entity DBSearchItem; used in queries and for the column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int, double and float types here match the entity's primitive fields; only Id uses a
         * boxed Long, because it may be absent before insert.
         */
        public final static Property Plate_id = new Property(1, int.class, "plate_id", false, "PLATE_ID");
        public final static Property Lat = new Property(2, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(3, double.class, "lon", false, "LON");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Sub_title = new Property(5, String.class, "sub_title", false, "SUB_TITLE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property ShowId = new Property(7, int.class, "showId", false, "SHOW_ID");
        public final static Property BizType = new Property(8, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property City_id = new Property(9, int.class, "city_id", false, "CITY_ID");
        /**
         * level is a Java float stored in a REAL column and read back with getFloat, so only float
         * precision survives the round trip.
         */
        public final static Property Level = new Property(10, float.class, "level", false, "LEVEL");
        public final static Property SearchType = new Property(11, int.class, "searchType", false, "SEARCH_TYPE");
    }


    public DBSearchItemDao(DaoConfig config) {
        super(config);
    }

    public DBSearchItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on the primitive columns matches their unconditional binding below, so an
        // insert never leaves them empty.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSEARCH_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLATE_ID\" INTEGER NOT NULL ," + // 1: plate_id
                "\"LAT\" REAL NOT NULL ," + // 2: lat
                "\"LON\" REAL NOT NULL ," + // 3: lon
                "\"TITLE\" TEXT ," + // 4: title
                "\"SUB_TITLE\" TEXT ," + // 5: sub_title
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"SHOW_ID\" INTEGER NOT NULL ," + // 7: showId
                "\"BIZ_TYPE\" INTEGER NOT NULL ," + // 8: bizType
                "\"CITY_ID\" INTEGER NOT NULL ," + // 9: city_id
                "\"LEVEL\" REAL NOT NULL ," + // 10: level
                "\"SEARCH_TYPE\" INTEGER NOT NULL );"); // 11: searchType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSEARCH_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSearchItem entity) {
        // The statement is reused for many entities, and title and sub_title are skipped when
        // null. Clearing resets them to NULL so the previous entity's text is not carried over.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound at ordinal plus one, whatever their value; for example lat
        // has ordinal 2 and goes to index 3, and 0 is stored as 0, not NULL.
        stmt.bindLong(2, entity.getPlate_id());
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLon());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String sub_title = entity.getSub_title();
        if (sub_title != null) {
            stmt.bindString(6, sub_title);
        }
        // The int codes are widened to long for bindLong, and level is widened to double for
        // bindDouble at index 11.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getShowId());
        stmt.bindLong(9, entity.getBizType());
        stmt.bindLong(10, entity.getCity_id());
        stmt.bindDouble(11, entity.getLevel());
        stmt.bindLong(12, entity.getSearchType());
    }

    /**
     * Does the same binding for the platform SQLiteStatement; any change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSearchItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlate_id());
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLon());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String sub_title = entity.getSub_title();
        if (sub_title != null) {
            stmt.bindString(6, sub_title);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getShowId());
        stmt.bindLong(9, entity.getBizType());
        stmt.bindLong(10, entity.getCity_id());
        stmt.bindDouble(11, entity.getLevel());
        stmt.bindLong(12, entity.getSearchType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBSearchItem readEntity(Cursor cursor, int offset) {
        // Only id, title and sub_title are tested for NULL; the other columns are NOT NULL in rows
        // created by this table, so they are read straight into primitives.
        DBSearchItem entity = new DBSearchItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // plate_id
            cursor.getDouble(offset + 2), // lat
            cursor.getDouble(offset + 3), // lon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sub_title
            cursor.getInt(offset + 6), // type
            cursor.getInt(offset + 7), // showId
            cursor.getInt(offset + 8), // bizType
            cursor.getInt(offset + 9), // city_id
            cursor.getFloat(offset + 10), // level
            cursor.getInt(offset + 11) // searchType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBSearchItem entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlate_id(cursor.getInt(offset + 1));
        entity.setLat(cursor.getDouble(offset + 2));
        entity.setLon(cursor.getDouble(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSub_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setShowId(cursor.getInt(offset + 7));
        entity.setBizType(cursor.getInt(offset + 8));
        entity.setCity_id(cursor.getInt(offset + 9));
        entity.setLevel(cursor.getFloat(offset + 10));
        entity.setSearchType(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBSearchItem entity, long rowId) {
        // Copies SQLite's new row id onto the entity so later calls see it as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBSearchItem entity) {
        // A null entity gives a null key here, whereas hasKey would throw on it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBSearchItem entity) {
        // False only while id is null, that is, for an entity that has not yet got a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
