package com.rensalix.n5library;

import android.content.Context;

import com.rensalix.n5library.common.LocalBroadcastListener;

/**
 * Base class for N5 device state listeners.
 */
public abstract class N5ReadyListener extends LocalBroadcastListener {

	/** Broadcast when the N5Service is connected, paired, and platform connected is asserted. */
	public static final String ACTION_N5_READY = "com.rensalix.n5library.client.ACTION_N5_READY";

	/** Broadcast when the N5Service is not available; this includes when paired, but platform connected is not asserted. */ 
	public static final String ACTION_N5_NOT_READY = "com.rensalix.n5library.client.ACTION_N5_NOT_READY";
	
	/**
	 * The actionId is expected to be ACTION_N5_READY or ACTION_N5_NOT_READY, which ReadyNotifier
	 * sends as local broadcasts.
	 */
	public N5ReadyListener(Context context, String actionId) {
		super(context, actionId);
	}
}
