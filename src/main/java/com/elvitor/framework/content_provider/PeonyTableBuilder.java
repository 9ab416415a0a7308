/*
 * TableBuilder subclass that hands the given contract class straight to its parent.
 */
package com.elvitor.framework.content_provider;

import com.tjeannin.provigen.helper.TableBuilder;

public class PeonyTableBuilder extends TableBuilder {
    public PeonyTableBuilder(Class contractClass) {
        super(contractClass);
    }
}
