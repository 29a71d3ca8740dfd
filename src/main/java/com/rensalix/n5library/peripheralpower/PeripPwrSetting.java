package com.rensalix.n5library.peripheralpower;

/**
 * PeripPwrSetting - {@link PeripPwrConfiguration#setSetting}
 *
 * N5 Peripheral power configuration settings
 */
public enum PeripPwrSetting {
	/** Changes the Magnetic Stripe Reader power setting to on/off */
	MAGNETICSTRIPEREADER(0),
	/** Changes the Fingerprint Reader power setting to on/off */
	FINGERPRINTREADER(1),
	/** Changes the Barcode Reader power setting to on/off */
	BARCODEREADER(2),
	/** Changes the NFC/EMV Reader power setting to on/off */
	NFCEMVREADER(3),
	/** Changes the Smart Card Reader power setting to on/off */
	SMARTCARDREADER(4);
	  
	// Unmatched values map to MAGNETICSTRIPEREADER, so getByValue never returns null.
	private static final PeripPwrSetting fallback = MAGNETICSTRIPEREADER;
	  
	/**
	 * Used both as the number sent to the device and as the bit position in getSetting, so it must
	 * stay within 0 to 30.
	 */
	private final int value;
	
	public final int getValue() { 
		return value; 
    }
	
	/**
	 * Converts an Integer value into a PeripPwrSetting Enum
	 *
	 * @param v The integer value to convert
	 * @return The corresponding PeripPwrSetting Enum, or the fallback value if v doesn't map.
	 */
	public static PeripPwrSetting getByValue(int v) {
		for(PeripPwrSetting e : PeripPwrSetting.values()) {
			if(e.getValue() == v) {
				return e;
			}
		}
		return fallback;
	}
	
	private PeripPwrSetting(int v) {
		value = v; 
    }	
}
