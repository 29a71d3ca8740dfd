package com.rensalix.n5library.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.content.LocalBroadcastManager;

import com.rensalix.n5library.N5ReadyListener;

/**
 * Connects the client to the N5 service.
 * 
 * Received messages are filtered as they arrive, leaving the client
 * subscribing to intents for live data.
 */
public class ServiceConnector implements ServiceConnection {
	
	/**
	 * The package is set on the intent so the bind resolves to that service only.
	 */
	private final String binderAction = "com.rensalix.n5service.MsgService.MSG_BINDER";
	private final String servicePackage = "com.rensalix.n5service";
	
	/** From the Android Service layer. */
	private Messenger messenger;
	
	/** Sends messages to the service. */
	private static final MessageSender sender = new MessageSender();
		
	/** Responds to messages from the service. */
	private static final ReplyHandler replyHandler = new ReplyHandler();
	
	/** The context the service is bound with. */
	Context context;
	
	/** Filter and publish device status. */
	private static PrinterStatusMonitor printerStatusMonitor;
	PrinterStatusMonitor getPrinterStatusMonitor() { return printerStatusMonitor; }

	/** Filter ready messages and republish them locally. */
	private static ReadyNotifier readyNotifier;
	ReadyNotifier getReadyNotifier() { return readyNotifier; }

	private static SettingsMonitor settingsMonitor;
	
	/**
	 * Call this method to get a reference to the current message sender.
	 * Note that the sender drops messages until the service is connected.
	 */
	public MessageSender getSender() { return sender; }
	
	/**
	 * True only between onServiceConnected and onServiceDisconnected.
	 */
	public boolean isConnected() {
		return messenger != null;
	}
	
	/**
	 * Connect to the Service.
	 */
	public void connect(Context context) {
		Intent bindIntent = new Intent(binderAction);
		bindIntent.setPackage(servicePackage);
        // With flags 0 the bind does not create the service; onServiceConnected fires only once
        // the service is running.
        context.bindService(bindIntent, this, 0);
        // Must be assigned before onServiceConnected runs, since that callback builds its monitors
        // from this context.
        this.context = context;
	}
	
	/**
	 * Disconnects the client Messenger.
	 * After disconnection, the client should not expect to receive live data.
	 */
	public void disconnect(Context context) {
		context.unbindService(this);
		// Android does not call onServiceDisconnected on unbind, so the connection is released here.
		if (isConnected()) onServiceDisconnected(null);
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// A new set of monitors is built on every connect, and the static fields are replaced.
		settingsMonitor = new SettingsMonitor(context);
		messenger = new Messenger(service);
		sender.connect(messenger, replyHandler);
		// The notifier exists before the availability request, so the PLATFORM_AVAILABLE reply can
		// find it.
		readyNotifier = new ReadyNotifier(context);
		printerStatusMonitor = new PrinterStatusMonitor(context);
		sender.requestPlatformAvailable();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// The messenger is cleared before anything else so isConnected() is false and later sends
		// are dropped.
		messenger = null;
		sender.disconnect();
		readyNotifier.stop();
		printerStatusMonitor.stop();
		settingsMonitor.stop();
		// Cleared here because no not-ready broadcast can arrive once the service is gone.
		PrinterState.setPlatformAvailable(false);
		Intent statusMessage = new Intent(N5ReadyListener.ACTION_N5_NOT_READY);
		LocalBroadcastManager.getInstance(context).sendBroadcast(statusMessage);
	}
}
