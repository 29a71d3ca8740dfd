package com.rensalix.n5library;

import android.content.Context;

/**
 * N5Library is responsible for startup and shutdown of
 * the N5 system.
 * call initialize() to start the connection to the N5 device,
 * then call close() to shutdown the connection
 */

public class N5Library {
	/**
	 * Must be called to initialize library functionality.
	 * @param context the caller's application context
	 */
	public static void initialize(Context context) {
		// The context is stored before anything else, because close() uses hasContext() to decide
		// whether the library is running.
		LibraryRegistry.setContext(context);
		// The connector is handed to N5Information before connecting, so its queries work as soon
		// as a connection exists.
		N5Information.setConnector(LibraryRegistry.getServiceConnector());
		LibraryRegistry.getServiceConnector().connect(context);
		LibraryRegistry.getStatusManager().start();
	}
	

		
	/**
	 * Must be called to shutdown library functionality.
	 */
	public static void close() {
		if (!LibraryRegistry.hasContext()) return; //not running
		
		// The poller is stopped before unbinding; the context is cleared last because disconnect
		// needs it.
		LibraryRegistry.getStatusManager().stop();
		LibraryRegistry.getServiceConnector().disconnect(LibraryRegistry.getContext());
		LibraryRegistry.setContext(null);
	}
}
