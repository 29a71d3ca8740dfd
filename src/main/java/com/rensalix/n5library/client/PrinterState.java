package com.rensalix.n5library.client;

/**
 * Accumulates state of the N5 device for reactive access.
 */
public class PrinterState {
	// service information
	private static String serviceId;
	private static boolean platformAvailable = false; 
	private static boolean docked = false;
	private static String[] microcontrollerIds;
	private static String keymapId;
	private static double temperature = 0;
	private static int barcodeMode = 0; // peripheral power flags, from the settings broadcast
	private static int barcodeSettings = 0; // barcode setting flags
	private static boolean printDone = false; // printer status flags
	private static boolean printCover = false;
	private static boolean platenOpen = false;
	private static boolean paperOut = false;
	private static boolean overTemp = false;
	private static boolean hardwareFault = false;

	// methods are organized by variable group per above

	/**
	 * Serves the identity of the last paired service.
	 * This value is not asserted as current status.
	 */
	public static void setServiceId(String id) {
		PrinterState.serviceId = id;
	}

	public static String getServiceId() {
		return PrinterState.serviceId;
	}

	/**
	 * Is the current platform present and usable?
	 * This value is asserted as current status.
	 */
	public static void setPlatformAvailable(boolean flag) {
		PrinterState.platformAvailable = flag;
	}

	public static boolean isPlatformAvailable() {
		return PrinterState.platformAvailable;
	}

	/**
	 * Is the current platform docked?
	 * This value is asserted as current status.
	 */
	public static void setDocked(boolean flag) {
		PrinterState.docked = flag;
	}

	public static boolean isDocked() {
		return PrinterState.docked;
	}

	/**
	 * String label identity for all microcontrollers.
	 */
	public static void setMicrocontrollerIds(String[] identities) {
		// The array is stored and later returned by reference, so changes a caller makes to it
		// change this state.
		PrinterState.microcontrollerIds = identities;
	}

	public static String[] getMicrocontrollerIds() {
		return PrinterState.microcontrollerIds;
	}

	public static void setKeymapId(String id) {
		PrinterState.keymapId = id;
	}

	public static String getKeymapId() {
		return PrinterState.keymapId;
	}

	/**
	 * Sets pr gets printer temperature
	 */
	public static void setTemperature(double temp) {
		PrinterState.temperature = temp;
	}

	public static double getTemperature() {
		return PrinterState.temperature;
	}
	
	public static void setBarcodeMode(int newMode) {
		PrinterState.barcodeMode = newMode;
	}
	
	public static int getBarcodeMode() {
		return PrinterState.barcodeMode;
	}
	
	/**
	 * Bit flags indexed by BarcodeSetting.getValue(); for example 0b01100 means AUTOMODE and
	 * AUDIBLESIGNAL are set.
	 */
	public static void setBarcodeSettings(int newSettings) {
		PrinterState.barcodeSettings = newSettings;
	}
	
	public static int getBarcodeSettings() {
		return PrinterState.barcodeSettings;
	}

	/**
	 * Sets or gets the printer done flag
	 */
	public static void setPrintDone(boolean flag) {
		// The printer status flags are written both by status broadcasts and by PRINT_GET_STATUS
		// replies.
		PrinterState.printDone = flag;
	}
	
	public static boolean isPrintDone() {
		return PrinterState.printDone;
	}
	
	/**
	 * Sets or gets the printer cover flag
	 */
	public static void setPrintCover(boolean flag) {
		PrinterState.printCover = flag;
	}
	
	public static boolean isPrintCover() {
		return PrinterState.printCover;
	}
	
	/**
	 * Sets or gets the printer platen open flag
	 */
	public static void setPlatenOpen(boolean flag) {
		PrinterState.platenOpen = flag;
	}
	
	public static boolean isPlatenOpen() {
		return PrinterState.platenOpen;
	}
	
	/**
	 * Sets or gets the printer paper out flag
	 */
	public static void setPaperOut(boolean flag) {
		PrinterState.paperOut = flag;
	}
	
	public static boolean isPaperOut() {
		return PrinterState.paperOut;
	}
	
	/**
	 * Sets or gets the printer over temperature flag
	 */
	public static void setOverTemp(boolean flag) {
		PrinterState.overTemp = flag;
	}
	
	public static boolean isOverTemp() {
		return PrinterState.overTemp;
	}
	
	/**
	 * Sets or gets the printer hardware fault flag
	 */
	public static void setHardwareFault(boolean flag) {
		PrinterState.hardwareFault = flag;
	}
	
	public static boolean isHardwareFault() {
		return PrinterState.hardwareFault;
	}
}
