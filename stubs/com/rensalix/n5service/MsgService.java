/*
 * Stand-in for the N5 service and its device (printer, barcode scanner, LEDs, keys), which can't be
 * had here. It is not part of the library: it builds with the tests and the example only, and runs
 * under Robolectric, the Android host here. It answers the library's messages as the service does,
 * keeps what it was sent, and broadcasts what the device reports.
 */
package com.rensalix.n5service;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.rensalix.n5service.messages.MessageId;

public class MsgService extends Service {

	private static final String KEY = "com.rensalix.n5service.";
	private static final String[] STATUS_KEYS = { "PRT_STATUS_DONE", "PRT_STATUS_COVER",
			"PRT_STATUS_PLATEN", "PRT_STATUS_PAPEROUT", "PRT_STATUS_OVER_TEMP", "PRT_STATUS_HW_FAULT" };
	private static final int FLOATBUTTON_BIT = 4;

	// What the device reports.
	public String serviceId = "N5 service stand-in 1.0";
	public String[] microcontrollerIds = { "MAIN 1.0", "PTR 2.1" };
	public String keymapId = "KEYMAP US";
	public boolean platformAvailable = true;
	public boolean docked = true;
	public double temperature = 31.5;
	/** Done, cover open, platen open, paper out, over temperature, hardware fault. */
	private boolean[] printerFlags = new boolean[6];

	// What it was sent.
	/** The ids of the requests it handled, in order. */
	public final List<MessageId> requests = new ArrayList<>();
	/** Text, control bytes, barcode commands and rasters, in the order they came. */
	public final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/** Rows and columns of each raster. */
	public final List<int[]> rasters = new ArrayList<>();
	public final Map<Integer, Integer> ledColors = new HashMap<>();
	public int powerBits;
	public int barcodeBits;
	public boolean scannerOn;
	public byte contrast;
	public boolean securityEnabled;
	public String password;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			handle(message);
		}
	};

	/** Each message is copied, as one from another process arrives. */
	private final IMessenger.Stub binder = new IMessenger.Stub() {
		@Override
		public void send(Message message) {
			handler.sendMessage(Message.obtain(message));
		}
	};

	/**
	 * Starts the stand-in and lets a bind to the N5 service's intent reach it. As on Android, an
	 * unbind does not call onServiceDisconnected.
	 */
	public static MsgService start() {
		MsgService service = Robolectric.setupService(MsgService.class);
		Intent intent = new Intent("com.rensalix.n5service.MsgService.MSG_BINDER").setPackage("com.rensalix.n5service");
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		app.setComponentNameAndServiceForBindServiceForIntent(
				intent, new ComponentName("com.rensalix.n5service", MsgService.class.getName()), service.onBind(intent));
		app.setUnbindServiceCallsOnServiceDisconnected(false);
		return service;
	}

	/**
	 * Runs the host's main loop until done holds or 10 seconds pass; returns done.
	 */
	public static boolean runUntil(BooleanSupplier done) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.nanoTime() > end) return done.getAsBoolean();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return done.getAsBoolean();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private void handle(Message message) {
		MessageId id = MessageId.getByValue(message.what);
		Bundle data = message.getData();
		Bundle reply = new Bundle();
		requests.add(id);
		System.out.println("N5 service stand-in: " + id);
		switch (id) {
		case SERVICE_ID:
			reply.putString(KEY + "SIMPLE_STRING", serviceId);
			break;
		case KEYMAP_ID:
			reply.putString(KEY + "SIMPLE_STRING", keymapId);
			break;
		case PLATFORM_AVAILABLE:
			reply.putBoolean(KEY + "SIMPLE_BOOL", platformAvailable);
			break;
		case DOCKED_STATUS:
			reply.putBoolean(KEY + "SIMPLE_BOOL", docked);
			break;
		case MICROCONTROLLER_IDS:
			reply.putStringArray(KEY + "ARRAY_STRING", microcontrollerIds);
			break;
		case PRINT_GET_TEMP:
			reply.putDouble(KEY + "SIMPLE_DOUBLE", temperature);
			break;
		case PRINT_GET_STATUS:
			putPrinterFlags(reply);
			break;
		case PRINT_GRAPHIC:
			rasters.add(new int[] { data.getInt(KEY + "PRT_GRAPHIC_ROWS"), data.getInt(KEY + "PRT_GRAPHIC_COLS") });
			// A raster is printed like data.
		case PRINT_DATA:
		case PRINT_BARCODE:
			printed.writeBytes(data.getByteArray(KEY + "ARRAY_BYTE"));
			broadcastResult(id);
			return;
		case PRINT_OP_CONTRAST:
			contrast = data.getByte(KEY + "SIMPLE_BYTE");
			broadcastResult(id);
			return;
		case PRINT_OP_UPDATE_STATUS:
			broadcastResult(id);
			broadcastPrinterStatus();
			return;
		case PRINT_OP_CANCEL:
		case PRINT_OP_RESET:
		case PRINT_OP_RESET_ELAPSED:
		case PRINT_OP_EOJ:
			broadcastResult(id);
			return;
		case PRINT_OP_SEEK:
			sendBroadcast(result("ACTION_N5_PRT_SEEK_RESULT", id)
					.putExtra(KEY + "EXTRA_N5_PRT_SEEK_ADVANCE", (int) data.getShort(KEY + "SIMPLE_SHORT")));
			return;
		case SETTING_WRITE:
			int bit = data.getShort(KEY + "SIMPLE_SHORT");
			boolean set = data.getInt(KEY + "SIMPLE_INT") != 0;
			if (data.getByte(KEY + "SIMPLE_BYTE") == 0) {
				powerBits = withBit(powerBits, bit, set);
			} else {
				barcodeBits = withBit(barcodeBits, bit, set);
			}
			broadcastSettings();
			return;
		case BARCODE_FLOATING_BUTTON:
			barcodeBits = withBit(barcodeBits, FLOATBUTTON_BIT, data.getBoolean(KEY + "SIMPLE_BOOL"));
			broadcastSettings();
			return;
		case SETTINGS_REFRESH:
			broadcastSettings();
			return;
		case BARCODE_SCAN:
			scannerOn = data.getBoolean(KEY + "SIMPLE_BOOL");
			return;
		case LED_SETCOLOR:
			ledColors.put((int) data.getByte(KEY + "SIMPLE_BYTE"), (int) data.getShort(KEY + "SIMPLE_SHORT"));
			return;
		case PREFERENCE_SECURITY_SET:
			securityEnabled = data.getBoolean(KEY + "SIMPLE_BOOL");
			return;
		case PREFERENCE_PASSWORD_SET:
			password = data.getString(KEY + "SIMPLE_STRING");
			return;
		default:
			return;
		}
		Message answer = Message.obtain(null, message.what);
		answer.setData(reply);
		try {
			message.replyTo.send(answer);
		} catch (RemoteException e) {
			System.out.println("N5 service stand-in: no reply to " + id);
		}
	}

	// The device's own inputs.

	/** The platform comes up or goes down. */
	public void setPlatformAvailable(boolean available) {
		platformAvailable = available;
		sendBroadcast(new Intent(KEY + (available ? "ACTION_N5_READY" : "ACTION_N5_NOT_READY")));
	}

	/** The scanner reads a code; only while it is on. */
	public void readBarcode(String code) {
		if (!scannerOn) return;
		sendBroadcast(new Intent(KEY + "ACTION_N5_BARCODE_READ"));
		sendBroadcast(new Intent(KEY + "ACTION_N5_BARCODE_READ_DATA").putExtra(KEY + "EXTRA_N5_BARCODE_DATA", code));
	}

	/** An action key, 'A' to 'D', is pressed. */
	public void pressKey(char key) {
		sendBroadcast(new Intent(KEY + "ACTION_N5_KBD_KEY_" + key));
		sendBroadcast(new Intent(KEY + "ACTION_N5_KBD_KEY_ANY"));
	}

	/** The printer's flags change, in the order of printerFlags. */
	public void setPrinterFlags(boolean... flags) {
		printerFlags = flags.clone();
		broadcastPrinterStatus();
	}

	private void putPrinterFlags(Bundle bundle) {
		for (int i = 0; i < STATUS_KEYS.length; i++) {
			bundle.putBoolean(KEY + STATUS_KEYS[i], printerFlags[i]);
		}
	}

	private void broadcastPrinterStatus() {
		Intent status = new Intent(KEY + "ACTION_N5_PRT_STATUS_CHANGE");
		Bundle flags = new Bundle();
		putPrinterFlags(flags);
		sendBroadcast(status.putExtras(flags));
	}

	private void broadcastResult(MessageId id) {
		sendBroadcast(result("ACTION_N5_PRT_OP_RESULT", id));
	}

	/** A print result: the request's id and success. */
	private static Intent result(String action, MessageId id) {
		return new Intent(KEY + action)
				.putExtra(KEY + "EXTRA_N5_PRT_OPCODE", id.getValue())
				.putExtra(KEY + "EXTRA_N5_PRT_OP_RESULT", true);
	}

	private static int withBit(int bits, int bit, boolean set) {
		return set ? bits | 1 << bit : bits & ~(1 << bit);
	}

	private void broadcastSettings() {
		sendBroadcast(new Intent(KEY + "ACTION_N5_SETTINGS_CHANGED")
				.putExtra("power", powerBits)
				.putExtra("barcode", barcodeBits));
	}
}
