/*
 * Declares the app's ProviGen content provider: it lists the contract interfaces whose tables it
 * serves and supplies the SQLite helper that creates and upgrades the database named after the
 * authority. On first creation, each listed contract is turned into a table by the table builder.
 * On upgrade from version 1, the search-history table gains any columns it lacks.
 */
package com.solradex.landlord.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tjeannin.provigen.helper.TableUpdater;
import com.solradex.landlord.database.content_provider.PeonyProvider;
import com.solradex.landlord.database.content_provider.PeonyTableBuilder;
import com.solradex.landlord.database.contract.SearchHistoryContract;
import com.solradex.landlord.database.photo.LdHouseImageContract;
import com.solradex.landlord.database.photo.LdHousePhotoMessageContract;

public class LdProvider extends PeonyProvider {

    public static final String DATABASE_NAME = "com.solradex.landlord";

    public static final int DATABASE_VERSION = 2;

    /**
     * onCreate indexes this array by position, so every contract listed here gets its table on a
     * fresh install.
     */
    private static Class[] mContracts = {
            LdHouseImageContract.class
            ,LdHousePhotoMessageContract.class
            ,SearchHistoryContract.class
    };

    private static String[] mTableNames = {
            LdHouseImageContract.TABLE_NAME
            ,LdHousePhotoMessageContract.TABLE_NAME
    };


    @Override
    public Class[] contractClasses() {
        return mContracts;
    }

    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        return new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {

            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                // The bound comes from contractClasses(), which returns this same mContracts
                // array, so the index never runs past it.
                for (int i=0;i<contractClasses().length;i++){
                    new PeonyTableBuilder(mContracts[i]).createTable(sqLiteDatabase);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                if (newVersion > oldVersion) {
                    // Old version 1 gets SearchHistoryContract's missing columns added. Any other
                    // old version reaches default and leaves the schema unchanged.
                    switch (oldVersion) {
                        case 1:
                            // Add missing columns on existing tables.
                            TableUpdater.addMissingColumns(sqLiteDatabase, SearchHistoryContract.class);
                            oldVersion += 1;
                            break;
                        default:
                            break;
                    }
                }

            }
        };
    }
}
