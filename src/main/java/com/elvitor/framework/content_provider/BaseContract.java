/*
 * Marker contract type extending ProviGenBaseContract; it adds no members of its own.
 */
package com.elvitor.framework.content_provider;

import com.tjeannin.provigen.ProviGenBaseContract;

public interface BaseContract extends ProviGenBaseContract {
}
