/*
 * Maps nav-bar items to rows of one SQLite table with six columns, all of which may be NULL, keyed
 * by SQLite's integer row id. greenDAO's AbstractDao drives the class: createTable and dropTable
 * build and remove the schema, bindValues fills insert and update statements, readKey and
 * readEntity turn a cursor row back into an entity, and updateKeyAfterInsert writes the new row id
 * back onto the entity. Four orderings must stay in step: the Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indices and the 0-based cursor offsets. Adding or moving a
 * column means changing all four.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.DBNavBarItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBNAV_BAR_ITEM".
 */
public class DBNavBarItemDao extends AbstractDao<DBNavBarItem, Long> {

    /**
     * createTable and dropTable repeat this name as their own quoted literal, so changing this
     * constant alone does not change their SQL.
     */
    public static final String TABLENAME = "DBNAV_BAR_ITEM";

    /**
     * Properties of entity DBNavBarItem; used in queries and for the column names.
     */
    public static class Properties {
        /**
         * The ordinal gives each column's position relative to the offset passed to readEntity,
         * and the true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MouseOutIcon = new Property(2, String.class, "mouseOutIcon", false, "MOUSE_OUT_ICON");
        public final static Property MouseOnIcon = new Property(3, String.class, "mouseOnIcon", false, "MOUSE_ON_ICON");
        public final static Property MouseOutColor = new Property(4, String.class, "mouseOutColor", false, "MOUSE_OUT_COLOR");
        public final static Property MouseOnColor = new Property(5, String.class, "mouseOnColor", false, "MOUSE_ON_COLOR");
    }


    public DBNavBarItemDao(DaoConfig config) {
        super(config);
    }

    public DBNavBarItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating a table that already exists does nothing; with false it is an SQL
        // error. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY is an alias of SQLite's rowid. An insert whose id is left NULL
        // therefore gets a fresh id from SQLite, which updateKeyAfterInsert copies back onto the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"DBNAV_BAR_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"MOUSE_OUT_ICON\" TEXT ," + // 2: mouseOutIcon
                "\"MOUSE_ON_ICON\" TEXT ," + // 3: mouseOnIcon
                "\"MOUSE_OUT_COLOR\" TEXT ," + // 4: mouseOutColor
                "\"MOUSE_ON_COLOR\" TEXT );"); // 5: mouseOnColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBNAV_BAR_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBNavBarItem entity) {
        // The compiled statement is reused for many entities, and null fields below are skipped
        // rather than bound. Clearing first resets every parameter to NULL, so a null field cannot
        // keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the column ordinal plus one: id has ordinal 0 and is bound at 1,
            // mouseOnColor has ordinal 5 and is bound at 6.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String mouseOutIcon = entity.getMouseOutIcon();
        if (mouseOutIcon != null) {
            stmt.bindString(3, mouseOutIcon);
        }

        String mouseOnIcon = entity.getMouseOnIcon();
        if (mouseOnIcon != null) {
            stmt.bindString(4, mouseOnIcon);
        }

        String mouseOutColor = entity.getMouseOutColor();
        if (mouseOutColor != null) {
            stmt.bindString(5, mouseOutColor);
        }

        String mouseOnColor = entity.getMouseOnColor();
        if (mouseOnColor != null) {
            stmt.bindString(6, mouseOnColor);
        }
    }

    /**
     * Does the same binding for the platform SQLiteStatement; the two overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBNavBarItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String mouseOutIcon = entity.getMouseOutIcon();
        if (mouseOutIcon != null) {
            stmt.bindString(3, mouseOutIcon);
        }

        String mouseOnIcon = entity.getMouseOnIcon();
        if (mouseOnIcon != null) {
            stmt.bindString(4, mouseOnIcon);
        }

        String mouseOutColor = entity.getMouseOutColor();
        if (mouseOutColor != null) {
            stmt.bindString(5, mouseOutColor);
        }

        String mouseOnColor = entity.getMouseOnColor();
        if (mouseOnColor != null) {
            stmt.bindString(6, mouseOnColor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row. The offset is non-zero
        // when other tables' columns come before it in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBNavBarItem readEntity(Cursor cursor, int offset) {
        // The isNull check keeps a NULL id as null rather than letting getLong turn it into a
        // number.
        DBNavBarItem entity = new DBNavBarItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mouseOutIcon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mouseOnIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mouseOutColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // mouseOnColor
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBNavBarItem entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns in the same order as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMouseOutIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMouseOnIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMouseOutColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMouseOnColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBNavBarItem entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it makes hasKey true from now on,
        // so later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBNavBarItem entity) {
        // getKey returns null for a null entity, while hasKey below dereferences its argument
        // without a check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBNavBarItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
