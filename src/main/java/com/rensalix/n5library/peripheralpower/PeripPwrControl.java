package com.rensalix.n5library.peripheralpower;

import com.rensalix.n5library.LibraryRegistry;
import com.rensalix.n5library.client.PrinterState;

/**
 * PeripPwrControl - Class which allows for the control of the power state
 * of the N5 peripherals. 
 *
 * Allows the power state to be changed; current settings are read from a
 * cache local to the library.
 */
public class PeripPwrControl {

	/** Magnetic Stripe Reader */
	public static final int MSR = 1;
    /** Fingerprint Reader */
    public static final int FPR = 2;
    /** Barcode Reader */
    public static final int BR = 3;
    /** NFC/EMV Reader */
    public static final int NFC_EMV = 4;
    /** Smart Card Reader */
    public static final int SC = 5;
    
    // Always returns 0
    public static int GetMe() {
    	return 0;
    }
    
	/**
	 * setSetting - Configures the power state of a particular N5 peripheral.
	 * 
	 * @param setting Which peripheral is to be configured, see {@link PeripPwrSetting}
	 * @param enabled Set its power state true or false
	 */
	public void setSetting(PeripPwrSetting setting, boolean enabled)	{
		// Same request as PeripPwrConfiguration.setSetting. The int constants above run one higher
		// than the PeripPwrSetting values and are not what is sent.
		LibraryRegistry.getMessageSender().writeSetting(0, setting.getValue(), enabled ? 1 : 0);
	}
	
	/**
	 * getSetting - Returns the cached current state of the power configuration for
	 * a particular N5 peripheral as kept by the library.
	 * 
	 * @param setting Please see {@link PeripPwrSetting}
	 * @return Returns true if the passed peripheral is turned on, false otherwise.
	 */
	public boolean getSetting(PeripPwrSetting setting) {
		int powerSettings = PrinterState.getBarcodeMode();
		// The mask is 1 shifted by the setting value; for example, SMARTCARDREADER (4) tests bit
		// value 16. The answer comes from the cache, not a new device query.
		int bit = 1 << setting.getValue();
		if ((powerSettings & bit) == bit) {
			return true;
		} else {
			return false;
		}
		
	}
}
