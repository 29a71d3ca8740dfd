/*
 * Reacts to the service's not-ready broadcast for its owning ReadyNotifier.
 */
package com.rensalix.n5library.client;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.common.BroadcastListener;

class NotReadyReceiver extends BroadcastListener {
	
	final ReadyNotifier owner;
	
	NotReadyReceiver(ReadyNotifier owner, Context context, String action) {
		super(context, action);
		this.owner = owner;
	}

	public void onReceive(Context context, Intent data) {
		// Set before the local broadcast so listeners that query PrinterState already see false.
		PrinterState.setPlatformAvailable(false);			
		owner.broadcastReadyState(context, false);
	}
}
