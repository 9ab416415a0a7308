package com.solradex.landlord.database.content_provider;

import com.tjeannin.provigen.helper.TableBuilder;

/**
 * Builds the table for one contract through the inherited TableBuilder.
 */
public class PeonyTableBuilder extends TableBuilder {
    /**
     * Class constructor.
     *
     * @param contractClass The contract for which this builder creates the table.
     */
    public PeonyTableBuilder(Class contractClass) {
        super(contractClass);
    }
}
