/*
 * Shared parent for app contracts; adds nothing to ProviGen's base contract.
 */
package com.solradex.landlord.database.content_provider;

import com.tjeannin.provigen.ProviGenBaseContract;

public interface BaseContract extends ProviGenBaseContract {
}
