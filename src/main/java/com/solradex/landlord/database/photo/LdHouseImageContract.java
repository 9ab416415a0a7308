/*
 * Declares the house-image table that holds information needed when uploading images: house,
 * agent, image name, URL and type, all stored as TEXT. The table is served at its own path under
 * the base URI.
 */
package com.solradex.landlord.database.photo;

import android.net.Uri;

import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;
import com.solradex.landlord.database.LdContract;

public interface LdHouseImageContract extends LdContract {
    //上传图片时候需要的一些信息，存放到数据库。
    String TABLE_NAME = "house_image";

    @ContentUri
    Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    @Column(Column.Type.TEXT)
    String HOUSE_ID = "house_id";

    @Column(Column.Type.TEXT)
    String AGENT_ID = "agent_id";

    @Column(Column.Type.TEXT)
    String IMAGE_NAME = "image_name";

    @Column(Column.Type.TEXT)
    String IMAGE_URL = "image_url";

    @Column(Column.Type.TEXT)
    String IMAGE_TYPE = "image_type";
}
