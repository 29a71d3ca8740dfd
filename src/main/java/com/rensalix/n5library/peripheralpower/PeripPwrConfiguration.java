package com.rensalix.n5library.peripheralpower;

import com.rensalix.n5library.LibraryRegistry;
import com.rensalix.n5library.client.PrinterState;

/**
 * PeripPwrConfiguration - Class which configures the power state of the N5
 * peripherals.
 *
 * Allows the power state to be changed; current settings are read from a
 * cache local to the library.
 */
public class PeripPwrConfiguration {

	/**
	 * SetSetting - Configures the power state of a particular N5 peripheral.
	 * 
	 * @param setting Which peripheral is to be configured, see {@link PeripPwrSetting}
	 * @param enabled Set its power state true or false
	 */
	public static void setSetting(PeripPwrSetting setting, boolean enabled)	{
		// Only sends the request; the cached state read by getSetting is not updated here.
		LibraryRegistry.getMessageSender().writeSetting(0, setting.getValue(), enabled ? 1 : 0);
	}
	
	/**
	 * getSetting - Returns the cached current state of the power configuration for
	 * a particular N5 peripheral as kept by the library.
	 * 
	 * @param setting Please see {@link PeripPwrSetting}
	 * @return Returns true if the passed peripheral is turned on, false otherwise.
	 */
	public static boolean getSetting(PeripPwrSetting setting) {
		int powerSettings = PrinterState.getBarcodeMode();
		// The setting value is a bit position. BARCODEREADER (2) gives mask 4, so a cached mode of
		// 6 returns true and 5 returns false.
		int bit = 1 << setting.getValue();
		if ((powerSettings & bit) == bit) {
			return true;
		} else {
			return false;
		}
		
	}
}
