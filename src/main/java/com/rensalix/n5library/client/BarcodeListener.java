package com.rensalix.n5library.client;

import android.content.Context;

import com.rensalix.n5library.common.BroadcastListener;

/**
 * Base class for barcode event listeners.
 * 
 */
public abstract class BarcodeListener extends BroadcastListener 
{
	/**
	 * The action must match the service's broadcast exactly, or no barcode events arrive.
	 */
	public static final String ACTION_N5_BARCODE_READ = "com.rensalix.n5service.ACTION_N5_BARCODE_READ";
	
	/**
	 * Call the super constructor with the appropriate Intent action for barcode events.
	 * @param context the application context
	 */
	public BarcodeListener(Context context) {
		super(context, ACTION_N5_BARCODE_READ);
	}
}
