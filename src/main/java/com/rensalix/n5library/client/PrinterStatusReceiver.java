/*
 * Forwards the service's printer status broadcast to its PrinterStatusMonitor.
 */
package com.rensalix.n5library.client;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.common.BroadcastListener;

/**
 * Subscribes to and consumes changes in the N5 printer's status.
 */
class PrinterStatusReceiver extends BroadcastListener {
	
	final PrinterStatusMonitor owner;
	
	PrinterStatusReceiver(PrinterStatusMonitor owner, Context context, String action) {
		super(context, action);
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		// Applied before broadcasting so local listeners read the updated PrinterState flags.
		owner.applyStatus(data);
		// Broadcasts even if no flag changed.
		owner.broadcastStatusChanged(context);
	}
}
