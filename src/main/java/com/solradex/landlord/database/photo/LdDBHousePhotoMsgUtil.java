/*
 * Reads and writes the photo-upload status table through the content resolver, keyed by house id.
 * Insert and full update write the same values: status 2 plus the photo's id, type, path, index
 * and total. Both then call LdDBUtil.copyFile with null arguments. The status-only update changes
 * just the status of rows matching a house id, and query reports whether any row exists for a
 * house. Callers reach these through a lazily created shared instance.
 */
package com.solradex.landlord.database.photo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solradex.landlord.database.LdDBUtil;
import com.solradex.landlord.model.LdHousePotoEntity;

public class LdDBHousePhotoMsgUtil {

    private static LdDBHousePhotoMsgUtil instance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized LdDBHousePhotoMsgUtil getInstance() {
        if (instance == null) {
            instance = null;
            instance = new LdDBHousePhotoMsgUtil();
        }
        return instance;
    }


    public void updateHousePhotoMsgTable(Context context, LdHousePotoEntity housephoto) {

        Log.e("jdoe", "------------->>>aaa");
        ContentValues values = new ContentValues();
        //房源Id，图片类型，filepath,图片序号及总数
        values.put(LdHousePhotoMessageContract.RETURN_STATUS, 2);
        values.put(LdHousePhotoMessageContract.HOUSE_ID, housephoto.getHouseId());
        values.put(LdHousePhotoMessageContract.IMG_TYPE, housephoto.getImgType());
        values.put(LdHousePhotoMessageContract.FILE_PATH, housephoto.getFilePath());
        values.put(LdHousePhotoMessageContract.IMG_INDEX, housephoto.getImageIndex());
        values.put(LdHousePhotoMessageContract.IMG_TOTAL, housephoto.getImageTotal());

        // Updates every row whose house_id equals the entity's id, so all photo rows of one house
        // receive the same type, path, index and total.
        context.getContentResolver().update(LdHousePhotoMessageContract.CONTENT_URI,
                values,
                LdHousePhotoMessageContract.HOUSE_ID + " =? ",
                new String[] {String.valueOf(housephoto.getHouseId())});

        LdDBUtil.copyFile(context,null,null);
    }

    public void updateStatusPhotoMsgTable(Context context, int status,String housId) {

        ContentValues values = new ContentValues();
        values.put(LdHousePhotoMessageContract.RETURN_STATUS, status);

        // Affects all rows of that house. Zero matches leave the table unchanged without an error.
        context.getContentResolver().update(LdHousePhotoMessageContract.CONTENT_URI,
                values,
                LdHousePhotoMessageContract.HOUSE_ID + " =? ",
                new String[] {housId});

    }

    public void insertHousePhotoMsgTable(Context context, LdHousePotoEntity housephoto) {

        ContentValues values = new ContentValues();
        //房源Id，图片类型，filepath,图片序号及总数
        values.put(LdHousePhotoMessageContract.RETURN_STATUS, 2);
        values.put(LdHousePhotoMessageContract.HOUSE_ID, housephoto.getHouseId());
        values.put(LdHousePhotoMessageContract.IMG_TYPE, housephoto.getImgType());
        values.put(LdHousePhotoMessageContract.FILE_PATH, housephoto.getFilePath());
        values.put(LdHousePhotoMessageContract.IMG_INDEX, housephoto.getImageIndex());
        values.put(LdHousePhotoMessageContract.IMG_TOTAL, housephoto.getImageTotal());

        // Adds a row whether or not the house already has one; query tells whether an update would
        // find a match.
        context.getContentResolver().insert(LdHousePhotoMessageContract.CONTENT_URI,values);


        LdDBUtil.copyFile(context,null,null);
    }



    public boolean query(Context context,int houseId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LdHousePhotoMessageContract.CONTENT_URI,
                    null,
                    LdHousePhotoMessageContract.HOUSE_ID + " =? ",
                    new String[]{String.valueOf(houseId)},
                    null);

            // moveToFirst is true only when at least one row matched, so existence is answered
            // without reading any column.
            boolean isExist = cursor.moveToFirst();
            return isExist;
        }catch (Exception e) {
            return false;
        }finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }
}
