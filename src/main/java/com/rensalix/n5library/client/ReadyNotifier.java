/*
 * Registers receivers for the service's ready and not-ready broadcasts. Each receiver updates
 * PrinterState, then calls broadcastReadyState, which republishes a local ACTION_N5_READY or
 * ACTION_N5_NOT_READY. ReplyHandler also calls broadcastReadyState when a platform-available reply
 * changes the state.
 */
package com.rensalix.n5library.client;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rensalix.n5library.LibraryRegistry;
import com.rensalix.n5library.N5ReadyListener;
import com.rensalix.n5library.common.BroadcastListener;
import com.rensalix.util.Logger;

/**
 * Intercepts two service broadcasts and resends them as local broadcasts.
 */
public class ReadyNotifier {
	
	private BroadcastListener readyReceiver;

	private BroadcastListener notReadyReceiver;
	
	public ReadyNotifier(Context context) {
		readyReceiver = new ReadyReceiver(this, context, "com.rensalix.n5service.ACTION_N5_READY");
		readyReceiver.startListening();

		notReadyReceiver = new NotReadyReceiver(this, context, "com.rensalix.n5service.ACTION_N5_NOT_READY");
		notReadyReceiver.startListening();
	}
	
	public void stop() {
		// Stopped in reverse order of registration.
		notReadyReceiver.stopListening();
		readyReceiver.stopListening();
	}
	
	/**
	 * Sends N5_READY and N5_NOT_READY intents depending on the abstracted
	 * "ready" status.
	 */
	void broadcastReadyState(Context context, Boolean ready) {
		Logger.log(this, String.format("sendN5Ready(%s)", ready.toString()) );
		
		// Not-ready is the default intent, replaced only when ready is true.
		Intent statusMessage = new Intent(N5ReadyListener.ACTION_N5_NOT_READY);
		if (ready) statusMessage =  new Intent(N5ReadyListener.ACTION_N5_READY);
		LocalBroadcastManager.getInstance(context).sendBroadcast(statusMessage);
		// Clears the status poller's queue on every ready-state change, whether ready or not.
		LibraryRegistry.getStatusManager().resetQueue();
	}
}
