/*
 * Public-field holder: a list of per-house service prices plus an appointment time string.
 */
package com.solradex.landlord.model.request.h5;

import java.util.List;

public class LdH5OrderJson {
	public List<FdServiceItem> serviceItems;
	public String appointmentTime;

	public static class FdServiceItem{
		public int houseId;
		public double price;
	}
}
