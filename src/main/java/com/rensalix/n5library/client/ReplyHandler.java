/*
 * Handles each reply the service sends through MessageSender's replyTo Messenger, decodes the
 * payload by message id and writes it into PrinterState. Changes in platform availability and
 * print status also trigger local broadcasts through the ServiceConnector's ReadyNotifier and
 * PrinterStatusMonitor.
 */
package com.rensalix.n5library.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rensalix.n5library.LibraryRegistry;
import com.rensalix.n5service.messages.MessageId;
import com.rensalix.util.Logger;

/**
 * Handles responses from the Service.  Reads responses into internal state.
 */
public class ReplyHandler extends Handler {

    private String readString(Message message) {
        return message.getData().getString("com.rensalix.n5service.SIMPLE_STRING");
    }

	/**
	 * A missing key reads as false, which for PLATFORM_AVAILABLE counts as unavailable.
	 */
	private boolean readBoolean(Message message) {
		return message.getData().getBoolean("com.rensalix.n5service.SIMPLE_BOOL");
	}
	
    /**
     * Bundle.getDouble returns 0.0 when the key is missing, so the temperature becomes 0.
     */
    private Double readDouble(Message message) {
        return message.getData().getDouble("com.rensalix.n5service.SIMPLE_DOUBLE");
    }

    private String[] readStringArray(Message message) {
        return message.getData().getStringArray("com.rensalix.n5service.ARRAY_STRING");
    }

    /**
     * Unlike PrinterStatusMonitor.applyStatus, a missing key here sets the flag to false rather
     * than keeping it.
     */
    private void applyPrintStatus(Message message) {
    	Bundle data = message.getData();
    	PrinterState.setPrintDone(data.getBoolean("com.rensalix.n5service.PRT_STATUS_DONE"));
    	PrinterState.setPrintCover(data.getBoolean("com.rensalix.n5service.PRT_STATUS_COVER"));
    	PrinterState.setPlatenOpen(data.getBoolean("com.rensalix.n5service.PRT_STATUS_PLATEN"));
    	PrinterState.setPaperOut(data.getBoolean("com.rensalix.n5service.PRT_STATUS_PAPEROUT"));
    	PrinterState.setOverTemp(data.getBoolean("com.rensalix.n5service.PRT_STATUS_OVER_TEMP"));
    	PrinterState.setHardwareFault(data.getBoolean("com.rensalix.n5service.PRT_STATUS_HW_FAULT"));
    }
    
    /**
     * True if the current PrinterState is different than the state in this message. 
     */
    private Boolean printStatusChanged(Message message) {
    	Bundle data = message.getData();
		// Returns at the first differing flag; the order of checks doesn't affect the result.
		if (PrinterState.isPrintDone() != data.getBoolean("com.rensalix.n5service.PRT_STATUS_DONE")) {
    		return true;
    	} else if (PrinterState.isPrintCover() != data.getBoolean("com.rensalix.n5service.PRT_STATUS_COVER")) {
    		return true;
    	} else if (PrinterState.isPlatenOpen() != data.getBoolean("com.rensalix.n5service.PRT_STATUS_PLATEN")) {
    		return true;
    	} else if (PrinterState.isPaperOut() != data.getBoolean("com.rensalix.n5service.PRT_STATUS_PAPEROUT")) {
    		return true;
    	} else if (PrinterState.isOverTemp() != data.getBoolean("com.rensalix.n5service.PRT_STATUS_OVER_TEMP")) {
    		return true;
    	} else if (PrinterState.isHardwareFault() != data.getBoolean("com.rensalix.n5service.PRT_STATUS_HW_FAULT")) {
    		return true;
    	} else {
	        return false;
    	}
    }
    
	@Override 
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (MessageId.getByValue(message.what)) {
		case SERVICE_ID:
			PrinterState.setServiceId(readString(message));
			break;
		case PLATFORM_AVAILABLE:
			boolean prevAvail = PrinterState.isPlatformAvailable();
			boolean latestAvail = readBoolean(message);
			PrinterState.setPlatformAvailable(latestAvail);
			// Only a transition triggers work. A repeated true reply leaves the state as it is and
			// sends nothing, while false-to-true requests print status and broadcasts ready.
			if (latestAvail != prevAvail) {
				// Asks for a fresh print status, whose PRINT_GET_STATUS reply is handled below.
				LibraryRegistry.getMessageSender().getPrintStatus();
				LibraryRegistry.getServiceConnector().getReadyNotifier().broadcastReadyState(LibraryRegistry.getContext(), latestAvail);
			}			
			break;
		case MICROCONTROLLER_IDS:
			PrinterState.setMicrocontrollerIds(readStringArray(message));
			break;
		case DOCKED_STATUS:
			PrinterState.setDocked(readBoolean(message));
			break;
		case KEYMAP_ID:
			PrinterState.setKeymapId(readString(message));
			break;
        case PRINT_GET_TEMP:
        	PrinterState.setTemperature(readDouble(message));
            break;	
        case PRINT_GET_STATUS:
        	// Applies and broadcasts only when at least one of the six flags differs, so an
        	// identical status reply is silent.
        	if (printStatusChanged(message)) {
        		applyPrintStatus(message);
        		LibraryRegistry.getServiceConnector().getPrinterStatusMonitor().broadcastStatusChanged(LibraryRegistry.getContext());
        	}
        	break;
		default:
			Logger.log(this, "unknown message response");
		}
		// Called after the switch for every message, including unknown ids, so the poller sees
		// state that is already updated.
		LibraryRegistry.getStatusManager().onResponse(message);
	}
}
