/*
 * Covers the library's lifetime with the service: initialize binds, starts a thread named
 * StatusPoller and asks for identities, and close unbinds, unregisters receivers, stops the poller
 * and clears the stored context. Other tests check that N5Information reflects service replies,
 * that ready and not-ready notices follow platform availability and the connection, that replies
 * repeating the cached state send no notice, and that answered items drop out of polling until the
 * ready state changes.
 */
package com.rensalix.n5library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.rensalix.n5service.MsgService.runUntil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.client.MessageSender;
import com.rensalix.n5library.client.ServiceConnector;
import com.rensalix.n5library.printer.PrtStatus;
import com.rensalix.n5service.messages.MessageId;

/** Starting and stopping, device information, ready notices, and the polling and replies they rest on. */
public class LibraryTest extends ServiceTestBase {

	/**
	 * The local broadcast action the library sends when printer status changes.
	 */
	private static final String STATUS_CHANGE = "com.rensalix.n5library.printer.ACTION_PRT_STATUS_CHANGE";

	/**
	 * Registers one N5ReadyListener per action, all adding to one shared list, so the order of
	 * notices across actions can be asserted.
	 */
	private List<String> hearReady(String... actions) {
		List<String> heard = new ArrayList<>();
		for (String action : actions) {
			new N5ReadyListener(context, action) {
				@Override
				public void onReceive(Context c, Intent intent) {
					heard.add(intent.getAction());
				}
			}.startListening();
		}
		return heard;
	}

	/**
	 * Finds the poller by its thread name, so renaming that thread breaks this check.
	 */
	private static boolean pollerAlive() {
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(thread -> thread.getName().equals("StatusPoller") && thread.isAlive());
	}

	@Test
	public void initializeBindsAndPollsAndCloseUnbindsAndStops() {
		ShadowApplication app = Shadows.shadowOf((Application) context);
		ServiceConnector connector = LibraryRegistry.getServiceConnector();
		assertTrue(app.getBoundServiceConnections().contains(connector));
		assertTrue(N5Information.isServiceAvailable());
		assertTrue(pollerAlive());
		// A SERVICE_ID request shows the poller has begun asking.
		assertTrue(runUntil(() -> count(MessageId.SERVICE_ID) > 0));

		N5Library.close();
		runUntil(() -> !N5Information.isServiceAvailable());
		assertTrue(app.getUnboundServiceConnections().contains(connector));
		assertFalse(N5Information.isServiceAvailable());
		// Close must leave no receiver registered with the application.
		assertTrue(app.getRegisteredReceivers().isEmpty());
		assertFalse(pollerAlive());
		assertNull(LibraryRegistry.getContext());
	}

	@Test
	public void informationComesFromTheServiceReplies() {
		// Waits for all three values, since each comes from a separate reply.
		assertTrue(runUntil(() -> N5Information.getServiceIdentity() != null
				&& N5Information.listMicrocontrollerIdentities() != null && N5Information.isDocked()));
		assertEquals(service.serviceId, N5Information.getServiceIdentity());
		assertArrayEquals(service.microcontrollerIds, N5Information.listMicrocontrollerIdentities());
		assertTrue(N5Information.getLibraryIdentity().contains("(2.4.0.0)"));
		assertTrue(N5Information.isPlatformAvailable());
	}

	@Test
	public void readyNoticesFollowThePlatformAndTheService() {
		List<String> heard = hearReady(N5ReadyListener.ACTION_N5_READY, N5ReadyListener.ACTION_N5_NOT_READY);
		// Losing the platform yields the first notice, NOT_READY; regaining it yields READY.
		service.setPlatformAvailable(false);
		assertTrue(runUntil(() -> heard.size() == 1));
		assertFalse(N5Information.isPlatformAvailable());
		service.setPlatformAvailable(true);
		assertTrue(runUntil(() -> heard.size() == 2));
		assertTrue(N5Information.isPlatformAvailable());

		// Closing the library ends the connection: the service has gone away.
		N5Library.close();
		// Close itself yields a third notice, NOT_READY, as the connection ends.
		assertTrue(runUntil(() -> heard.size() == 3));
		assertEquals(List.of(N5ReadyListener.ACTION_N5_NOT_READY, N5ReadyListener.ACTION_N5_READY,
				N5ReadyListener.ACTION_N5_NOT_READY), heard);
	}

	@Test
	public void repliesThatChangeNothingSendNoNotice() {
		List<String> ready = hearReady(N5ReadyListener.ACTION_N5_READY, N5ReadyListener.ACTION_N5_NOT_READY);
		List<Intent> status = hearLocal(STATUS_CHANGE);
		MessageSender sender = LibraryRegistry.getMessageSender();
		// Counts are taken before sending, so the wait below knows when the new requests have been
		// handled.
		long platformAsked = count(MessageId.PLATFORM_AVAILABLE);
		long statusAsked = count(MessageId.PRINT_GET_STATUS);
		sender.requestPlatformAvailable();
		sender.getPrintStatus();
		assertTrue(runUntil(() -> count(MessageId.PLATFORM_AVAILABLE) > platformAsked
				&& count(MessageId.PRINT_GET_STATUS) > statusAsked));
		// Both replies repeat the cached state, so neither notice list grows.
		assertTrue(ready.isEmpty());
		assertTrue(status.isEmpty());

		// The library holds paper out; the service's reply says otherwise.
		setPrinterState(false, false, false, true, false, false);
		sender.getPrintStatus();
		assertTrue(runUntil(() -> status.size() == 1));
		assertFalse(PrtStatus.isPaperOut());

		// Set on the field directly, so the service sends no broadcast; the change shows only in
		// the reply to the next request.
		service.platformAvailable = false;
		sender.requestPlatformAvailable();
		assertTrue(runUntil(() -> ready.size() == 1));
		assertEquals(N5ReadyListener.ACTION_N5_NOT_READY, ready.get(0));
	}

	@Test
	public void statusBroadcastKeepsTheFlagsItLacks() {
		List<Intent> status = hearLocal(STATUS_CHANGE);
		service.setPrinterFlags(false, false, false, true, false, false);
		assertTrue(runUntil(() -> status.size() == 1));
		assertTrue(PrtStatus.isPaperOut());

		// This broadcast carries only the cover extra, and paper out must keep its earlier true
		// value rather than reset.
		context.sendBroadcast(new Intent("com.rensalix.n5service.ACTION_N5_PRT_STATUS_CHANGE")
				.putExtra("com.rensalix.n5service.PRT_STATUS_COVER", false));
		assertTrue(runUntil(() -> status.size() == 2));
		assertTrue(PrtStatus.isPaperOut());
	}

	@Test
	public void answeredItemsAreNotPolledAgainUntilTheReadyStateChanges() {
		// A poll sends SERVICE_ID, when it is due, ahead of PRINT_GET_STATUS.
		long firstPolls = count(MessageId.PRINT_GET_STATUS);
		// Waits for a poll, so at least one has run before the counts are taken.
		assertTrue(runUntil(() -> count(MessageId.PRINT_GET_STATUS) > firstPolls));
		long asked = count(MessageId.SERVICE_ID);
		long laterPolls = count(MessageId.PRINT_GET_STATUS);
		assertTrue(runUntil(() -> count(MessageId.PRINT_GET_STATUS) > laterPolls));
		assertTrue(asked > 0);
		// SERVICE_ID stays at its count across a further poll, since it was already answered.
		assertEquals(asked, count(MessageId.SERVICE_ID));

		// A change of ready state makes the poller ask for SERVICE_ID again.
		service.setPlatformAvailable(false);
		assertTrue(runUntil(() -> count(MessageId.SERVICE_ID) > asked));
	}
}
