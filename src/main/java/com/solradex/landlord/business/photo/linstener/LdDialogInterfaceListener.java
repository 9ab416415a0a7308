/*
 * Declares the confirm and cancel callbacks that a dialog's owner implements.
 */
package com.solradex.landlord.business.photo.linstener;

public interface LdDialogInterfaceListener {
	void confirmListener();
	void cancelListener();
}
