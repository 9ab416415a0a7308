/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.solradex.user.business.mine.collect.model.bizmodel;

import java.io.Serializable;

public class OwnedCollectBizModel implements Serializable {
}
