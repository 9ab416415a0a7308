/*
 * Maps DBLdSearchItem records of the landlord estate search history to the DBLD_SEARCH_ITEM table
 * for greenDAO. createTable and dropTable manage the schema. The two bindValues overloads write
 * eleven entity fields into statement parameters 1 to 11, and readKey plus the readEntity pair
 * read them back from a cursor starting at a given column offset. Inserted rows get a
 * database-assigned id that updateKeyAfterInsert writes back into the entity, after which hasKey
 * and getKey report it. A column's Properties ordinal, cursor index and parameter index are tied
 * together, so columns can only be added or moved in all places at once.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.DBLdSearchItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBLD_SEARCH_ITEM".
 */
public class DBLdSearchItemDao extends AbstractDao<DBLdSearchItem, Long> {

    public static final String TABLENAME = "DBLD_SEARCH_ITEM";

    /**
     * Properties of entity DBLdSearchItem; used in queries and for the column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 give the cursor position relative to offset and, plus one, the
         * statement parameter index; for example, Address has ordinal 9, so it is read from offset
         * + 9 and bound at 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EstateId = new Property(1, String.class, "estateId", false, "ESTATE_ID");
        public final static Property EstateName = new Property(2, String.class, "estateName", false, "ESTATE_NAME");
        public final static Property EstateAlias = new Property(3, String.class, "estateAlias", false, "ESTATE_ALIAS");
        /**
         * The only nullable integer column besides the id, declared Integer so a missing
         * sub-estate round-trips as null instead of 0.
         */
        public final static Property SubEstateId = new Property(4, Integer.class, "subEstateId", false, "SUB_ESTATE_ID");
        public final static Property SubEstateName = new Property(5, String.class, "subEstateName", false, "SUB_ESTATE_NAME");
        public final static Property SubEstateAlias = new Property(6, String.class, "subEstateAlias", false, "SUB_ESTATE_ALIAS");
        public final static Property DisplayStr = new Property(7, String.class, "displayStr", false, "DISPLAY_STR");
        public final static Property LockStatus = new Property(8, int.class, "lockStatus", false, "LOCK_STATUS");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(10, int.class, "city", false, "CITY");
    }


    public DBLdSearchItemDao(DaoConfig config) {
        super(config);
    }

    public DBLdSearchItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only LOCK_STATUS and CITY are NOT NULL, matching the two primitive int fields; every
        // text column and SUB_ESTATE_ID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLD_SEARCH_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ESTATE_ID\" TEXT ," + // 1: estateId
                "\"ESTATE_NAME\" TEXT ," + // 2: estateName
                "\"ESTATE_ALIAS\" TEXT ," + // 3: estateAlias
                "\"SUB_ESTATE_ID\" INTEGER ," + // 4: subEstateId
                "\"SUB_ESTATE_NAME\" TEXT ," + // 5: subEstateName
                "\"SUB_ESTATE_ALIAS\" TEXT ," + // 6: subEstateAlias
                "\"DISPLAY_STR\" TEXT ," + // 7: displayStr
                "\"LOCK_STATUS\" INTEGER NOT NULL ," + // 8: lockStatus
                "\"ADDRESS\" TEXT ," + // 9: address
                "\"CITY\" INTEGER NOT NULL );"); // 10: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLD_SEARCH_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLdSearchItem entity) {
        // Required because skipped null fields must come out as NULL, not as the value left from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String estateId = entity.getEstateId();
        if (estateId != null) {
            stmt.bindString(2, estateId);
        }

        String estateName = entity.getEstateName();
        if (estateName != null) {
            stmt.bindString(3, estateName);
        }

        String estateAlias = entity.getEstateAlias();
        if (estateAlias != null) {
            stmt.bindString(4, estateAlias);
        }

        Integer subEstateId = entity.getSubEstateId();
        if (subEstateId != null) {
            // The Integer is widened to long for binding, and SQLite stores it as an INTEGER
            // either way.
            stmt.bindLong(5, subEstateId);
        }

        String subEstateName = entity.getSubEstateName();
        if (subEstateName != null) {
            stmt.bindString(6, subEstateName);
        }

        String subEstateAlias = entity.getSubEstateAlias();
        if (subEstateAlias != null) {
            stmt.bindString(7, subEstateAlias);
        }

        String displayStr = entity.getDisplayStr();
        if (displayStr != null) {
            stmt.bindString(8, displayStr);
        }
        // lockStatus and city are primitives and always bound, so a bean never given these values
        // writes 0.
        stmt.bindLong(9, entity.getLockStatus());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        stmt.bindLong(11, entity.getCity());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLdSearchItem entity) {
        // Same bindings as the DatabaseStatement overload but for the Android SQLiteStatement, so
        // the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String estateId = entity.getEstateId();
        if (estateId != null) {
            stmt.bindString(2, estateId);
        }

        String estateName = entity.getEstateName();
        if (estateName != null) {
            stmt.bindString(3, estateName);
        }

        String estateAlias = entity.getEstateAlias();
        if (estateAlias != null) {
            stmt.bindString(4, estateAlias);
        }

        Integer subEstateId = entity.getSubEstateId();
        if (subEstateId != null) {
            stmt.bindLong(5, subEstateId);
        }

        String subEstateName = entity.getSubEstateName();
        if (subEstateName != null) {
            stmt.bindString(6, subEstateName);
        }

        String subEstateAlias = entity.getSubEstateAlias();
        if (subEstateAlias != null) {
            stmt.bindString(7, subEstateAlias);
        }

        String displayStr = entity.getDisplayStr();
        if (displayStr != null) {
            stmt.bindString(8, displayStr);
        }
        stmt.bindLong(9, entity.getLockStatus());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        stmt.bindLong(11, entity.getCity());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, keeping the key nullable like the entity's Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLdSearchItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order, so
        // reordering that constructor without changing this call would put values into the wrong
        // fields or fail to compile. Nullable columns pass through isNull first so NULL maps to
        // null, and for subEstateId the getInt result is then autoboxed into an Integer.
        // lockStatus and city are read directly because their columns are NOT NULL.
        DBLdSearchItem entity = new DBLdSearchItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // estateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // estateName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // estateAlias
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // subEstateId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subEstateName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subEstateAlias
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // displayStr
            cursor.getInt(offset + 8), // lockStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address
            cursor.getInt(offset + 10) // city
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBLdSearchItem entity, int offset) {
        // Refreshes an existing entity in place from the same column indices, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEstateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEstateName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEstateAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubEstateId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSubEstateName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubEstateAlias(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLockStatus(cursor.getInt(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBLdSearchItem entity, long rowId) {
        // Copies the database row id into the entity; for example, a first insert into an empty
        // table assigns 1, so the bean's id becomes 1 and it can then be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLdSearchItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLdSearchItem entity) {
        // True once an id is present, whether set by the caller or written by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
