/*
 * Builds the base content URI from the provider authority, which reuses the database name string.
 */
package com.solradex.landlord.database;

import android.net.Uri;

import com.solradex.landlord.database.content_provider.BaseContract;

public interface LdContract extends BaseContract {
    String CONTENT_AUTHORITY = LdProvider.DATABASE_NAME;
    Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
