/*
 * Defines the search-history table for the provider: its content URI under the base authority and
 * its TEXT columns, which the ProviGen annotations turn into table columns. Rows are meant to be
 * listed newest first by date.
 */
package com.solradex.landlord.database.contract;

import android.net.Uri;

import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;
import com.solradex.landlord.database.LdContract;

public interface SearchHistoryContract extends LdContract {

    String TABLE_NAME = "search_history_table";

    @ContentUri
    Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    /**
     * Sorts on the date column descending. Because date is TEXT, the order follows string
     * comparison, not numeric or calendar order.
     */
    String DEFAULT_SORT = "date DESC";

    int ESTATE_TYPE = 0;

    int AREA_TYPE = 1;

    /**
     * Version 1 databases that lack any of these columns get them through the upgrade step in
     * LdProvider.
     */
    @Column(Column.Type.TEXT)
    String DATE = "date";

    @Column(Column.Type.TEXT)
    String DISPLAYSTR = "displayStr";

    @Column(Column.Type.TEXT)
    String MARKNAME = "markname";

    @Column(Column.Type.TEXT)
    String ESTATEID = "estateId";

    @Column(Column.Type.TEXT)
    String SUBESTATEID = "subEstateId";

    @Column(Column.Type.TEXT)
    String ESTATENAME = "estateName";

    @Column(Column.Type.TEXT)
    String SUBESTATENAME = "subEstateName";

    @Column(Column.Type.TEXT)
    String ESTATE_ALIAS_NAME = "estateAlias";

    @Column(Column.Type.TEXT)
    String SUBESTATE_ALIAS_NAME = "subEstateAlias";

    @Column(Column.Type.TEXT)
    String ADRESS= "adress";

    @Column(Column.Type.TEXT)
    String CITY = "city";


    @Column(Column.Type.TEXT)
    String LOCKSTATUS = "lockStatus";

}
