package com.rensalix.n5library.client;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.rensalix.n5service.messages.MessageId;
import com.rensalix.util.Logger;

/**
 * Send Messages to the N5 Service.
 */
public class MessageSender {
	
	/** The Messenger provided by Android. */
	private Messenger serviceMessenger;
	
	/** A key object for all synchronized code. */
	private Object lock = new Object();
	
	/** The nanosecond time measure of the last send attempt. */
	private long lastSendTime = System.nanoTime();

	/** Handles responses from the service. */
	private ReplyHandler replyHandler;


	/**
	 * Call this method to set the Messenger and the reply handler to be used
	 * for all future messages; a connection message is sent right away.
	 */
	public void connect(Messenger messenger, ReplyHandler replyHandler) {
		this.serviceMessenger = messenger;
		this.replyHandler = replyHandler;
		send(createMessage(MessageId.SEND_CONNECTION_INFO));
	}
	
	/**
	 * Call this method to stop send messages; this doesn't send a disconnection message.
	 */
	public void disconnect() {
		serviceMessenger = null;
	}

	/**
	 * Call this wrapper method to send a message. Client should obtain message through.
	 * calls to createMessage.
	 */
	public void send(Message message) {
		// Dropped messages give the caller no error and no log.
		if (null == serviceMessenger) {
			return; // silently drop messages if not connected.
		}
		// Set on every send so the service can reply to replyHandler.
		message.replyTo = new Messenger(replyHandler); // allow service to reply.
		try {
			serviceMessenger.send(message);
		} catch (RemoteException e) {
			Logger.log(this.serviceMessenger, "unable to send message");
		}
		// Updated after every attempt, including failed ones.
		lastSendTime = System.nanoTime();
	}	

    /**
     * Call this to create a message with the given id.
     */
	public Message createMessage(MessageId what) {
		// Messages come from the platform pool and start with no target or data.
		return Message.obtain(null, what.getValue());
	}

    /**
     * Attach a byte to a message data bundle to send to service.
     */
	private Message attachByte(Message message, byte simpleByte) {
		Bundle data = new Bundle();
		data.putByte("com.rensalix.n5service.SIMPLE_BYTE", simpleByte);
		message.setData(data);
		return message;
	}

    /**
     * Attach a short to a message data bundle to send to service.
     */
    private Message attachShort(Message message, short simpleShort) {
        Bundle data = new Bundle();
        data.putShort("com.rensalix.n5service.SIMPLE_SHORT", simpleShort);
        message.setData(data);
        return message;
    }
	
    /**
     * Attach an array of bytes to a message data bundle to send to service.
     */
    private Message attachBytes(Message message, byte[] bytes) {
        Bundle data = new Bundle();
        data.putByteArray("com.rensalix.n5service.ARRAY_BYTE", bytes);
        message.setData(data);
        return message;
    }
    
	public void requestPlatformAvailable() {
		send(createMessage(MessageId.PLATFORM_AVAILABLE));
	}
	
    /** 
     * Send a message to the service to print a byte array.
     * @param data array of bytes to print
     */
    public void printData(byte[] data) {
        send(attachBytes(createMessage(MessageId.PRINT_DATA), data)); 
    }    

    /** 
     * Send a message to the service to print a barcode.
     * @param data array of bytes to print
     */
    public void printBarcode(byte[] data) {
        send(attachBytes(createMessage(MessageId.PRINT_BARCODE), data)); 
    }    

    /**
     * Send a message to the service to print a image.
     * @param data Image array of bytes
     */
    public void printGraphic(byte[] data, int rows, int columns) {
		// attachBytes must come first; the rows and columns are added to the bundle it installs
		// and would be lost if setData ran later.
		Message message = attachBytes(createMessage(MessageId.PRINT_GRAPHIC), data);
        message.getData().putInt("com.rensalix.n5service.PRT_GRAPHIC_ROWS", rows);
        message.getData().putInt("com.rensalix.n5service.PRT_GRAPHIC_COLS", columns);
        send(message);
    }

	/**
	 * Send a message to the service to cancel the current print operation.
	 */
	public void cancelPrint() {
		send(createMessage(MessageId.PRINT_OP_CANCEL));
	}    
	
	/**
	 * Send a message to the service to reset the printer and clear current print queue.
	 */
	public void resetPrint() {
		send(createMessage(MessageId.PRINT_OP_RESET));
	}    	
	
	/**
	 * Send a message to the service to update the printer status.
	 */
	public void updatePrintStatus() {
		send(createMessage(MessageId.PRINT_OP_UPDATE_STATUS));
	}
	
	/**
	 * Send a message to the service to send its settings again.
	 */
	public void refreshSettings() {
		send(createMessage(MessageId.SETTINGS_REFRESH));
	}
	
	/**
	 * Send a message to the service to refresh the printer status.
	 */
	public void getPrintStatus() {
		send(createMessage(MessageId.PRINT_GET_STATUS));
	}
	
	/**
	 * Send a message to the service to reset the printer's elapsed print time.
	 */
	public void resetPrintElapsed() {
		send(createMessage(MessageId.PRINT_OP_RESET_ELAPSED));
	}
	
	/**
	 * Send a message to the service indicate the end of the current print operation.
	 */
	public void endOfJob() {
		send(createMessage(MessageId.PRINT_OP_EOJ));
	}
	
	/**
	 * Send a message to the service indicate set the printer's contrast.
	 */
	public void setContrast(byte value) {
		send(attachByte(createMessage(MessageId.PRINT_OP_CONTRAST), value));
	}
	
	/**
	 * Send a message to the service indicate seek to a position (horizontally) on the printer.
	 */
	public void seekPrint(short value) {
		send(attachShort(createMessage(MessageId.PRINT_OP_SEEK), value));
	}
	
	/**
	 * Send a message to the service to write a setting
	 */
	public void writeSetting(int key, int value, int flags) {
		Message message = createMessage(MessageId.SETTING_WRITE);
		// getData() creates the bundle when the message has none. The casts keep only low bits:
		// key 300 is sent as 44, and value 70000 as 4464.
		message.getData().putByte("com.rensalix.n5service.SIMPLE_BYTE", (byte)key);
		message.getData().putShort("com.rensalix.n5service.SIMPLE_SHORT", (short)value);
		message.getData().putInt("com.rensalix.n5service.SIMPLE_INT", flags);
		send(message);
	}
	
	/**
	 * Send a message to service to scan barcodes.
	 */	
	public void scanBarcode(boolean value) {
		Message message = createMessage(MessageId.BARCODE_SCAN);
		// The same keys are shared by many message ids; the service tells them apart by
		// message.what.
		message.getData().putBoolean("com.rensalix.n5service.SIMPLE_BOOL", value);
		send(message);
	}
	
	/**
	 * Send a message to the service to set the LED color.
	 */
	public void setLedColor(int key, short value) {
		Message message = createMessage(MessageId.LED_SETCOLOR);
		// Key is reduced to 8 bits, as in writeSetting.
		message.getData().putByte("com.rensalix.n5service.SIMPLE_BYTE", (byte)key);
		message.getData().putShort("com.rensalix.n5service.SIMPLE_SHORT", value);
		send(message);
	}

	/**
	 * Send a message to set the password protection value for the device.
	 */
	public void setSecurityPreference(boolean enabled) {
		Message message = createMessage(MessageId.PREFERENCE_SECURITY_SET);
		message.getData().putBoolean("com.rensalix.n5service.SIMPLE_BOOL", enabled);
		send(message);
	}
	
	/**
	 * Send a message to set the password.
	 */
	public void setPassword(String password) {
		Message message = createMessage(MessageId.PREFERENCE_PASSWORD_SET);
		message.getData().putString("com.rensalix.n5service.SIMPLE_STRING", password);
		send(message);
	}
	
	/**
	 * Send a message to set the floating button enabled.
	 */
	public void setFloatingButton(boolean value) {
		Message message = createMessage(MessageId.BARCODE_FLOATING_BUTTON);
		message.getData().putBoolean("com.rensalix.n5service.SIMPLE_BOOL", value);
		send(message);
	}
}
