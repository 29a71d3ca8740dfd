package com.rensalix.n5library;

import android.content.Context;

import com.rensalix.n5library.client.MessageSender;
import com.rensalix.n5library.client.ServiceConnector;
import com.rensalix.n5library.statusmgr.StatusPoller;

/**
 * Process-wide holder for the single connector, the poller and the application context; the static
 * objects are built when the class loads.
 */
public class LibraryRegistry {
	
	/** Create a single connector to serve the entire process. */
	private static final ServiceConnector serviceConnector = new ServiceConnector();
	
	/** Create a single StatusPoller to serve the entire process. */
	private static final StatusPoller statusManager = new StatusPoller(serviceConnector);

	/** Application context must be set before library use. */
	private static Context appContext;
	
	public static void setContext(Context appContext) {
		LibraryRegistry.appContext = appContext;
	}
	
	/**
	 * Null before initialize and after close.
	 */
	public static Context getContext() {
		return appContext;
	}
	
	public static boolean hasContext() {
		return LibraryRegistry.appContext != null;
	}
	
	public static ServiceConnector getServiceConnector() {
		return serviceConnector;
	}
	
	/**
	 * The sender drops messages while the service is not bound.
	 */
	public static MessageSender getMessageSender() {
		return serviceConnector.getSender();
	}
	
	/**
	 * The status manager owns long polling of device-initiated data.
	 */
	public static StatusPoller getStatusManager() {
		return statusManager;
	}
}
