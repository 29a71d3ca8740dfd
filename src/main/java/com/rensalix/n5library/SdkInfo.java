package com.rensalix.n5library;

/**
 * Central class for SDK identity information.
 *
 */
public class SdkInfo {

	/** The tag string for this SDK. */
	public static String tag = "N5SDK";
}
