/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.solradex.base.model.record;

import java.io.Serializable;

public class HouseOfferStatusModel implements Serializable {
}
