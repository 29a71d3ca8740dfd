/*
 * Static wrappers that send scan start, scan stop and floating-button messages to the service.
 */
package com.rensalix.n5library.BarcodeScanner;

import com.rensalix.n5library.LibraryRegistry;

public class BarcodeManualControl 
{
	public static int startScan()
	{
		LibraryRegistry.getMessageSender().scanBarcode(true);
		// Returns 0 even if the message was dropped.
		return 0;
	}

	public static int stopScan()
	{
		LibraryRegistry.getMessageSender().scanBarcode(false);
		return 0;
	}

	public static void SetFloatingButton(boolean enable)
	{
		LibraryRegistry.getMessageSender().setFloatingButton(enable);
	}
}
