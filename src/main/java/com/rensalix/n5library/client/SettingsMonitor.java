/*
 * Keeps a receiver for the service's settings-changed broadcast registered from construction until
 * stop.
 */
package com.rensalix.n5library.client;

import android.content.Context;

import com.rensalix.n5library.common.BroadcastListener;

public class SettingsMonitor {

	private BroadcastListener receiver;

	public SettingsMonitor(Context context) {
		receiver = new PowerBarcodeReceiver(this, context, "com.rensalix.n5service.ACTION_N5_SETTINGS_CHANGED");
		receiver.startListening();	
	}

	public void stop() {
		receiver.stopListening();
	}

}
