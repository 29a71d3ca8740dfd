package com.rensalix.n5library.BarcodeScanner;

// Defines the modes the barcode scanner can operate in
// grouped in flags 
public enum BarcodeSetting 
{
	  /**
	   * Each value is a bit position in the barcode settings flags, not a mask.
	   */
	  FLOATBUTTON(4)
	, AUTOMODE(3)
	, AUDIBLESIGNAL(2)
	, LOWERBUTTON(1)
	, SCANLED(0)
	;
	private static final BarcodeSetting defaultSetting = SCANLED;

	private BarcodeSetting(int value)
	{
		this.value = value;
	}
	private final int value;
	
	/**
	 * Returns the integer value for this BarcodeSetting.
	 */
	public final int getValue(){ return value; }

	/**
	 * Returns the BarcodeSetting associated with a given byte.
	 * If no BarcodeSetting is associated with the given byte, returns the default.
	 */
	public static BarcodeSetting getByValue(int value) {
		for (BarcodeSetting setting : BarcodeSetting.values()) {
			if (setting.getValue() == value)
				return setting;
		}
		return defaultSetting;
	}
}
