/*
 * Declares the table that records each image upload's returned status per house. House id, status,
 * type and file path are TEXT, and image index and total are INTEGER. Its content URI is the base
 * URI plus the table name.
 */
package com.solradex.landlord.database.photo;

import android.net.Uri;

import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;
import com.solradex.landlord.database.LdContract;

public interface LdHousePhotoMessageContract extends LdContract {
    //记录图片上传返回的状态
    String TABLE_NAME = "housephoto_up_message";

    @ContentUri
    Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    @Column(Column.Type.TEXT)
    String HOUSE_ID = "house_id";

    @Column(Column.Type.TEXT)
    String RETURN_STATUS = "status";

    @Column(Column.Type.TEXT)
    String IMG_TYPE = "img_type";

    @Column(Column.Type.TEXT)
    String FILE_PATH = "file_path";

    @Column(Column.Type.INTEGER)
    String IMG_INDEX = "img_index";


    @Column(Column.Type.INTEGER)
    String IMG_TOTAL = "img_total";


}
