/*
 * Declares no fields or methods; it only marks itself Serializable.
 */
package com.solradex.net.business.model.record;

import java.io.Serializable;

public class HouseOfferStatusModel implements Serializable {
}
