/*
 * Writes a barcode flag through the message sender and reads it back from the cached PrinterState
 * settings bits.
 */
package com.rensalix.n5library.BarcodeScanner;

import com.rensalix.n5library.LibraryRegistry;
import com.rensalix.n5library.client.PrinterState;

public class BarcodeConfiguration
{
	public void setSetting(BarcodeSetting setting, boolean value)
	{
		LibraryRegistry.getMessageSender().writeSetting(1, setting.getValue(), value ? 1 : 0);
	}
	
	public boolean getSetting(BarcodeSetting setting)
	{
		int value = PrinterState.getBarcodeSettings();
		// For example, AUDIBLESIGNAL (2) tests bit 4.
		int bit = 1 << setting.getValue();
		return (value & bit) == bit;
	}
	
}
