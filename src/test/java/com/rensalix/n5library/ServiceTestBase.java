/*
 * Clears the static PrinterState cache, starts MsgService, initializes the library and waits for
 * platform availability before each test, then closes and waits for disconnection after it.
 * Because the cache is static, a value left by an earlier test could satisfy a later wait early;
 * the reset prevents that. Helpers build expected bytes, count requests by id and collect local
 * broadcasts.
 */
package com.rensalix.n5library;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.rensalix.n5library.client.PrinterState;
import com.rensalix.n5service.MsgService;
import com.rensalix.n5service.messages.MessageId;

/**
 * Starts the N5 service stand-in and the library as an app does, and closes the library after each
 * test. The library's state is static, so the cached device state is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {

	protected Context context;
	protected MsgService service;

	@Before
	public void startLibrary() {
		PrinterState.setServiceId(null);
		PrinterState.setMicrocontrollerIds(null);
		PrinterState.setPlatformAvailable(false);
		PrinterState.setDocked(false);
		PrinterState.setTemperature(0);
		setPrinterState(false, false, false, false, false, false);
		PrinterState.setBarcodeSettings(0);
		PrinterState.setBarcodeMode(0);
		context = RuntimeEnvironment.getApplication();
		service = MsgService.start();
		N5Library.initialize(context);
		// Tests begin only once a platform reply has reached the cache.
		assertTrue(MsgService.runUntil(N5Information::isPlatformAvailable));
	}

	@After
	public void closeLibrary() {
		N5Library.close();
		// Close is asynchronous; waiting keeps the next test's setup from meeting a connection
		// still closing.
		MsgService.runUntil(() -> !N5Information.isServiceAvailable());
	}

	/**
	 * Flag order: print done, cover, platen open, paper out, over temperature, hardware fault;
	 * fewer than six arguments throw ArrayIndexOutOfBoundsException.
	 */
	protected static void setPrinterState(boolean... flags) {
		PrinterState.setPrintDone(flags[0]);
		PrinterState.setPrintCover(flags[1]);
		PrinterState.setPlatenOpen(flags[2]);
		PrinterState.setPaperOut(flags[3]);
		PrinterState.setOverTemp(flags[4]);
		PrinterState.setHardwareFault(flags[5]);
	}

	/** The local broadcasts of an action, as they arrive. */
	protected List<Intent> hearLocal(String action) {
		List<Intent> heard = new ArrayList<>();
		// Registered with LocalBroadcastManager, so it hears the library's local broadcasts, not
		// global ones.
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				heard.add(intent);
			}
		}, new IntentFilter(action));
		return heard;
	}

	protected long count(MessageId id) {
		// Counts every request with this id the service has handled since it started.
		return service.requests.stream().filter(id::equals).count();
	}

	protected static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			// Strings go as ISO-8859-1, one byte per character; an Integer writes its low 8 bits,
			// so 0xFF gives one byte; any other type fails the cast.
			if (part instanceof String) out.writeBytes(((String) part).getBytes(StandardCharsets.ISO_8859_1));
			else out.write((Integer) part);
		}
		return out.toByteArray();
	}
}
