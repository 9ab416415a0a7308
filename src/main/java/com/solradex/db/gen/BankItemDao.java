/*
 * Maps BankItem objects to rows of the BANK_ITEM table for greenDAO, keyed by the user id string
 * rather than by a row id. createTable and dropTable manage the schema. The bindValues pair turns
 * an entity into statement parameters 1 to 4, and the readEntity pair rebuilds an entity from
 * cursor columns starting at an offset. Both directions depend on the same column order, given by
 * the indices in Properties, so a change to one must be mirrored in the other.
 */
package com.solradex.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solradex.db.BankItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANK_ITEM".
 */
public class BankItemDao extends AbstractDao<BankItem, String> {

    public static final String TABLENAME = "BANK_ITEM";

    /**
     * Properties of entity BankItem; used in queries and for the column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal must match the column position used in bindValues (ordinal plus
         * one) and in readEntity (offset plus ordinal); only USER_ID is flagged as the primary
         * key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property PayeeName = new Property(1, String.class, "payeeName", false, "PAYEE_NAME");
        public final static Property PayeeCardNo = new Property(2, String.class, "payeeCardNo", false, "PAYEE_CARD_NO");
        public final static Property BankName = new Property(3, String.class, "bankName", false, "BANK_NAME");
    }


    public BankItemDao(DaoConfig config) {
        super(config);
    }

    public BankItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANK_ITEM\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"PAYEE_NAME\" TEXT ," + // 1: payeeName
                "\"PAYEE_CARD_NO\" TEXT ," + // 2: payeeCardNo
                "\"BANK_NAME\" TEXT );"); // 3: bankName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANK_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BankItem entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without the clear the previous entity's value would stay in that slot instead of
        // becoming SQL NULL.
        stmt.clearBindings();

        String userId = entity.getUserId();
        // A null userId is left unbound, so it is sent as NULL, which the NOT NULL primary key
        // rejects on insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String payeeName = entity.getPayeeName();
        if (payeeName != null) {
            stmt.bindString(2, payeeName);
        }

        String payeeCardNo = entity.getPayeeCardNo();
        if (payeeCardNo != null) {
            stmt.bindString(3, payeeCardNo);
        }

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(4, bankName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BankItem entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String payeeName = entity.getPayeeName();
        if (payeeName != null) {
            stmt.bindString(2, payeeName);
        }

        String payeeCardNo = entity.getPayeeCardNo();
        if (payeeCardNo != null) {
            stmt.bindString(3, payeeCardNo);
        }

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(4, bankName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, so callers must handle a missing key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BankItem readEntity(Cursor cursor, int offset) {
        BankItem entity = new BankItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payeeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // payeeCardNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // bankName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BankItem entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPayeeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPayeeCardNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBankName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(BankItem entity, long rowId) {
        // The key is the text user id, not the SQLite row id, so rowId is ignored and the entity
        // is left unchanged after insert.
        return entity.getUserId();
    }

    @Override
    public String getKey(BankItem entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BankItem entity) {
        // An entity without a user id counts as having no key.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
