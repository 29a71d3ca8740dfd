/*
 * Runs the N5 library through one session the way an app would, inside a Robolectric test.
 * MsgService is started in this process, listeners for the ready notice and for print results are
 * registered, and N5Library.initialize connects. Each MsgService.runUntil call drives work until
 * its condition holds, so the run waits first for ready, then for seven results, then for
 * disconnection. The print, LED and status calls come only after ready, and both listeners stop
 * before close.
 */
package com.rensalix.n5library.example;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.N5Information;
import com.rensalix.n5library.N5Library;
import com.rensalix.n5library.N5ReadyListener;
import com.rensalix.n5library.leds.LEDColor;
import com.rensalix.n5library.leds.LEDControl;
import com.rensalix.n5library.printer.Code128CodeSets;
import com.rensalix.n5library.printer.Fonts;
import com.rensalix.n5library.printer.PrtActionListener;
import com.rensalix.n5library.printer.PrtActionRequest;
import com.rensalix.n5library.printer.PrtBarcodeRequest;
import com.rensalix.n5library.printer.PrtFormatting;
import com.rensalix.n5library.printer.PrtGraphics;
import com.rensalix.n5library.printer.PrtIdentity;
import com.rensalix.n5library.printer.PrtStatus;
import com.rensalix.n5library.printer.PrtTextStream;
import com.rensalix.n5service.MsgService;

/**
 * An app's use of the N5 library: start, wait for ready, show identities, print a receipt, set an
 * LED, read the printer status, close. Run with: mvn -B test -Dtest=N5Example
 */
@RunWith(RobolectricTestRunner.class)
public class N5Example {

	/**
	 * Set by the ready listener's callback and read by the first runUntil condition.
	 */
	private boolean ready;
	/**
	 * Counts result broadcasts; the second runUntil waits until this reaches seven.
	 */
	private int results;

	@Test
	public void run() throws Exception {
		// The host's part: on the device the N5 service is another app; here its stand-in starts.
		MsgService.start();
		// The same application context serves both listeners and the library.
		Context context = RuntimeEnvironment.getApplication();

		// The app's part.
		N5ReadyListener readyListener = new N5ReadyListener(context, N5ReadyListener.ACTION_N5_READY) {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Any delivery means ready, since this listener is registered for ACTION_N5_READY
				// only.
				ready = true;
			}
		};
		PrtActionListener resultListener = new PrtActionListener(context) {
			@Override
			public void onReceive(Context c, Intent intent) {
				results++;
				// getRequest names the operation the broadcast reports, and getResult tells
				// whether it succeeded.
				System.out.println("Example: " + getRequest(intent) + " -> " + (getResult(intent) ? "done" : "failed"));
			}
		};
		// Both listeners start before initialize, so a notice sent as the connection comes up can
		// reach them.
		readyListener.startListening();
		resultListener.startListening();
		N5Library.initialize(context);
		// Waiting for a non-empty printer identity as well as ready means the identity lines below
		// print filled values.
		MsgService.runUntil(() -> ready && PrtIdentity.getIdentity().length() > 0);

		System.out.println("Example: ready " + ready);
		System.out.println("Example: library " + N5Information.getLibraryIdentity());
		System.out.println("Example: service " + N5Information.getServiceIdentity());
		System.out.println("Example: microcontrollers " + Arrays.toString(N5Information.listMicrocontrollerIdentities()));
		System.out.println("Example: printer " + PrtIdentity.getIdentity());

		// Formatting calls and text writes go out in call order, so the font and emphasis apply to
		// RECEIPT and emphasis is off again for the item line.
		PrtFormatting.setFont(Fonts.COURIER_12_7_CPI);
		PrtFormatting.setEmphasize(true);
		PrtTextStream.write("RECEIPT");
		PrtTextStream.newline();
		PrtFormatting.setEmphasize(false);
		PrtTextStream.write("1 coffee      2.50");
		PrtTextStream.newline();
		PrtBarcodeRequest.code128("A1234", true, 2, Code128CodeSets.CODE128_CODESET_B);
		PrtGraphics.printBlackLine(2);
		PrtActionRequest.markEOJ();
		new LEDControl().setLED(1, LEDColor.GREEN);
		// refreshStatus reports back as PRINT_OP_UPDATE_STATUS, one of the results counted below.
		PrtActionRequest.refreshStatus();
		// Seven result broadcasts are expected from the requests above; the flag runUntil returns
		// is not checked here.
		MsgService.runUntil(() -> results >= 7);

		// These read the status the library holds from the service's replies and broadcasts.
		System.out.println("Example: printer ready " + PrtStatus.isPrinterReady()
				+ ", cover open " + PrtStatus.isCoverOpen()
				+ ", paper out " + PrtStatus.isPaperOut()
				+ ", temperature " + PrtStatus.getTemperature());

		resultListener.stopListening();
		readyListener.stopListening();
		N5Library.close();
		// Close finishes asynchronously, so the run waits until the library no longer reports the
		// service available.
		MsgService.runUntil(() -> !N5Information.isServiceAvailable());
		System.out.println("Example: closed, service available " + N5Information.isServiceAvailable());
	}
}
