/*
 * Listens for the service's printer status broadcast, copies its flag extras into PrinterState and
 * sends a local broadcast with no extras so listeners reread PrinterState. Listening starts in the
 * constructor and lasts until stop. The receiver calls applyStatus before broadcastStatusChanged.
 */
package com.rensalix.n5library.client;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rensalix.n5library.common.BroadcastListener;
import com.rensalix.util.Logger;

/**
 *
 * The status generator deserializes N5_PRT_STATUS_CHANGE messages
 * into PrinterState and then broadcasts its simplified representation.
 */
public class PrinterStatusMonitor {
	
	private BroadcastListener receiver;
	
	public PrinterStatusMonitor(Context context) {
		// Only this one action is received here; ReplyHandler also updates the same flags from
		// PRINT_GET_STATUS replies.
		receiver = new PrinterStatusReceiver(this, context, "com.rensalix.n5service.ACTION_N5_PRT_STATUS_CHANGE");
		receiver.startListening();	
	}
	
	public void stop() {
		receiver.stopListening();
	}
	
	/**
	 * Each flag keeps its current value when its extra is absent. For example, a broadcast
	 * carrying only PRT_STATUS_PAPEROUT=true sets paperOut and leaves the other five flags
	 * unchanged.
	 */
	void applyStatus(Intent statusMessage) {
		
		PrinterState.setPrintDone(statusMessage.getBooleanExtra("com.rensalix.n5service.PRT_STATUS_DONE", PrinterState.isPrintDone()));
		PrinterState.setPrintCover(statusMessage.getBooleanExtra("com.rensalix.n5service.PRT_STATUS_COVER", PrinterState.isPrintCover()));
		PrinterState.setPlatenOpen(statusMessage.getBooleanExtra("com.rensalix.n5service.PRT_STATUS_PLATEN", PrinterState.isPlatenOpen()));
		PrinterState.setPaperOut(statusMessage.getBooleanExtra("com.rensalix.n5service.PRT_STATUS_PAPEROUT", PrinterState.isPaperOut()));
		PrinterState.setOverTemp(statusMessage.getBooleanExtra("com.rensalix.n5service.PRT_STATUS_OVER_TEMP", PrinterState.isOverTemp()));
		PrinterState.setHardwareFault(statusMessage.getBooleanExtra("com.rensalix.n5service.PRT_STATUS_HW_FAULT", PrinterState.isHardwareFault()));		
	}
	
	/**
	 * Broadcasts a simplified "PrinterState has been updated".
	 * The PrinterState value is authoritative.
	 * This method always results in a broadcast.
	 */
	void broadcastStatusChanged(Context context) {
		Logger.log(this, "sendPrintStatusUpdated");
		
		// The intent carries no extras; receivers read the flags from PrinterState.
		Intent statusMessage = new Intent("com.rensalix.n5library.printer.ACTION_PRT_STATUS_CHANGE");
		LocalBroadcastManager.getInstance(context).sendBroadcast(statusMessage);		
	}
}
