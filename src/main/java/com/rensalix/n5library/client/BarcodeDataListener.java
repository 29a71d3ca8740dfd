package com.rensalix.n5library.client;

import android.content.Context;

import com.rensalix.n5library.common.BroadcastListener;

/**
 * Base class for barcode data event listeners.
 * 
 */
public abstract class BarcodeDataListener extends BroadcastListener 
{
	/**
	 * The action must match the string the service broadcasts exactly, or no data events arrive.
	 */
	public static final String ACTION_N5_BARCODE_READ_WITH_DATA = 
			"com.rensalix.n5service.ACTION_N5_BARCODE_READ_DATA";
	
	/**
	 * Call the super constructor with the appropriate Intent action for barcode data events.
	 * @param context the application context
	 */
	public BarcodeDataListener(Context context) {
		super(context, ACTION_N5_BARCODE_READ_WITH_DATA);
	}
}
