package com.rensalix.n5library;

import com.rensalix.n5library.client.PrinterState;
import com.rensalix.n5library.client.ServiceConnector;

/**
 * N5Information is the static accessor for "dynamic" information about the
 * library and connected device.  This information might change over time
 * depending on operator actions; fields related to devices will change if a
 * different device is connected.
 *
 */
public class N5Information {

	/** Client's singleton connection. */
	private static ServiceConnector connector;

	/** Connector is initially null; must be set before first use. */
	static void setConnector(ServiceConnector connector) {
		N5Information.connector = connector;
	}

	/**
	 * Gets the identity of this library.
	 * This string always contains the build identity of this library; it may contain
	 * additional information.
	 */
	public static String getLibraryIdentity() {
		return "94061" + "(" + "2.4.0.0" + ")" + " - " + SdkInfo.tag;
	}

	/** Returns true if the N5 Service is connected. */
	public static boolean isServiceAvailable() {
		// Requires setConnector to have run first (N5Library.initialize does this); with a null
		// connector this throws.
		return connector.isConnected();
	}

	/**
	 * Returns the identity of the connected N5Service.
	 * This string includes the build identity of the paired service; it may
	 * contain additional information.
	 */
	public static String getServiceIdentity() {
		return PrinterState.getServiceId();
	}

	/** Returns the expected platform identity. */
	public static String getExpectedPlatform() {
		return "N5";
	}

	/**
	 * Returns true if the N5Service is available and has confirmed the connected platform.
	 */
	public static boolean isPlatformAvailable() {
		// The service is checked first so a platform flag left in PrinterState is not reported
		// while the service is gone.
		if (isServiceAvailable())
			return PrinterState.isPlatformAvailable();
		return false;
	}

	/** Returns a list of free text identities for all available microcontrollers. */
	public static String[] listMicrocontrollerIdentities() {
		return PrinterState.getMicrocontrollerIds();
	}

	/**
	 * Returns true if the connected device is present and docked.
	 */
	public static boolean isDocked() {
		// Docked is only reported when the platform is available; otherwise false.
		if (isPlatformAvailable())
			return PrinterState.isDocked();
		return false;
	}
}
