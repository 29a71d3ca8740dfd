/*
 * Checks, byte by byte, what reaches the service's printed buffer for text, formatting, feeds,
 * barcodes and graphics, and the result broadcasts that print operations and seeks produce. Text
 * and formatting are held by the library and go out on flush, in call order. Status and identity
 * are read from the library's cache as the service replies. The last test shows that while
 * disconnected a flush throws and other requests are dropped.
 */
package com.rensalix.n5library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.rensalix.n5service.MsgService.runUntil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.rensalix.n5library.printer.CodabarStartStop;
import com.rensalix.n5library.printer.Code128CodeSets;
import com.rensalix.n5library.printer.Fonts;
import com.rensalix.n5library.printer.ImageAlignment;
import com.rensalix.n5library.printer.ImageScale;
import com.rensalix.n5library.printer.PrtActionListener;
import com.rensalix.n5library.printer.PrtActionRequest;
import com.rensalix.n5library.printer.PrtActions;
import com.rensalix.n5library.printer.PrtBarcodeRequest;
import com.rensalix.n5library.printer.PrtContrastLevel;
import com.rensalix.n5library.printer.PrtFormatting;
import com.rensalix.n5library.printer.PrtGraphics;
import com.rensalix.n5library.printer.PrtIdentity;
import com.rensalix.n5library.printer.PrtSeekListener;
import com.rensalix.n5library.printer.PrtSeekRequest;
import com.rensalix.n5library.printer.PrtStatus;
import com.rensalix.n5library.printer.PrtTextStream;
import com.rensalix.n5service.messages.MessageId;

/** What the printer receives for each print call, the results it reports, and its status. */
public class PrintingTest extends ServiceTestBase {

	/**
	 * Waits until at least as many bytes arrived as expected, then compares the whole buffer, so
	 * stray extra bytes fail the test.
	 */
	private void assertPrinted(byte[] expected) {
		assertTrue(runUntil(() -> service.printed.size() >= expected.length));
		assertArrayEquals(expected, service.printed.toByteArray());
	}

	@Test
	public void textArrivesAsLatin1PrintData() throws IOException {
		// ü and ß each take one byte in ISO-8859-1, the charset bytes() also uses.
		PrtTextStream.write("Grüße");
		PrtTextStream.newline();
		PrtTextStream.newlines(2);
		PrtTextStream.formfeed();
		// Nothing reaches the service before this flush.
		PrtTextStream.flush();
		assertPrinted(bytes("Grüße\n\n\n\f"));
	}

	@Test
	public void formattingBytesArriveInOrderWithTheText() throws IOException {
		PrtTextStream.write("a");
		PrtFormatting.setFont(Fonts.COURIER_12_7_CPI);
		PrtFormatting.setDoubleHeight(true);
		PrtFormatting.setDoubleSize(false);
		PrtFormatting.setEmphasize(true);
		// 300 does not fit a byte; the expected data has 0xFF in its place, so the value is capped
		// at 255.
		PrtFormatting.setLineSpacing(300);
		PrtTextStream.write("b");
		PrtTextStream.flush();
		assertPrinted(bytes("a", 0x1B, 0x4B, 0x03, 0x1C, 0x12, 0x64, 0x1B, 0x55, 0x31, 0x1B, 0x61, 0xFF, "b"));
	}

	@Test
	public void feedSendsEscJAndEscQJ() {
		assertTrue(PrtActionRequest.forwardFeed(3));
		assertTrue(PrtActionRequest.reverseFeed(300));
		// reverseFeed(300) likewise arrives as 0xFF after its command bytes, while forwardFeed(3)
		// sends 3.
		assertPrinted(bytes(0x1B, 0x4A, 3, 0x1B, 0x51, 0x4A, 0xFF));
	}

	@Test
	public void seekSendsSignedRowsAndTheListenerReadsTheResult() {
		List<String> heard = new ArrayList<>();
		new PrtSeekListener(context) {
			@Override
			public void onReceive(Context c, Intent intent) {
				heard.add(getRequest(intent) + " " + getResult(intent) + " " + getRowsAdvanced(intent));
			}
		}.startListening();
		assertTrue(PrtSeekRequest.forwardSeek(10));
		assertTrue(PrtSeekRequest.reverseSeek(300));
		assertTrue(runUntil(() -> heard.size() == 2));
		// Reverse seeks report negative rows, and 300 comes back as -255, capped as the feed is.
		assertEquals(List.of("PRINT_OP_SEEK true 10", "PRINT_OP_SEEK true -255"), heard);
	}

	@Test
	public void operationsReachTheServiceAndTheListenerReadsWhichAndTheResult() {
		List<String> heard = new ArrayList<>();
		new PrtActionListener(context) {
			@Override
			public void onReceive(Context c, Intent intent) {
				heard.add(getRequest(intent) + " " + getResult(intent));
			}
		}.startListening();
		PrtActionRequest.cancelPrinting();
		PrtActionRequest.resetPrinter();
		PrtActionRequest.refreshStatus();
		PrtActionRequest.resetElapsedTime();
		PrtActionRequest.markEOJ();
		assertTrue(PrtActionRequest.setPrintContrast(PrtContrastLevel.HIGH));
		// One result broadcast per call, in the order of the calls.
		assertTrue(runUntil(() -> heard.size() == 6));
		assertEquals(List.of(PrtActions.PRINT_OP_CANCEL + " true", PrtActions.PRINT_OP_RESET + " true",
				PrtActions.PRINT_OP_UPDATE_STATUS + " true", PrtActions.PRINT_OP_RESET_ELAPSED + " true",
				PrtActions.PRINT_OP_EOJ + " true", PrtActions.PRINT_OP_CONTRAST + " true"), heard);
		// Exactly one SETTINGS_REFRESH goes out among these six calls.
		assertEquals(1, count(MessageId.SETTINGS_REFRESH));
		assertEquals(PrtContrastLevel.HIGH.getValue(), service.contrast);
	}

	@Test
	public void barcodesSendTheirCommandAndData() {
		assertTrue(PrtBarcodeRequest.code39("AB12", true, 2));
		assertTrue(PrtBarcodeRequest.code128("AB", false, 300, Code128CodeSets.CODE128_CODESET_B));
		assertTrue(PrtBarcodeRequest.code2of5("1234", true, 1));
		assertTrue(PrtBarcodeRequest.codeUPC_A("01234567890", true, 1));
		assertTrue(PrtBarcodeRequest.codeUPC_E("0123456", true, 1));
		assertTrue(PrtBarcodeRequest.codeEAN8("1234567", true, 1));
		assertTrue(PrtBarcodeRequest.codeEAN13("123456789012", true, 1));
		assertTrue(PrtBarcodeRequest.Codabar("123", true, 1, CodabarStartStop.PAIR_B_N));
		// For UPC-A, EAN-8 and EAN-13 the data arrives with one more digit, the check digit, and
		// the length byte counts it; 1234567 arrives as 12345679 with length 8. UPC-E keeps its
		// seven digits. Codabar is wrapped in the chosen pair, B123N with length 5, and the Code
		// 128 width of 300 appears as 0xFF.
		assertPrinted(bytes(
				0x1B, 0x5A, 0x31, 4, 2, "AB12",
				0x1B, 0x7A, 0x32, 3, 0xFF, 0x88, "AB",
				0x1B, 0x5A, 0x33, 4, 1, "1234",
				0x1B, 0x5A, 0x34, 12, 1, "012345678900",
				0x1B, 0x5A, 0x34, 7, 1, "0123456",
				0x1B, 0x5A, 0x34, 8, 1, "12345679",
				0x1B, 0x5A, 0x34, 13, 1, "1234567890129",
				0x1B, 0x5A, 0x35, 5, 1, "B123N"));
		// Each of the eight barcodes is its own PRINT_BARCODE request.
		assertEquals(8, count(MessageId.PRINT_BARCODE));
	}

	@Test
	public void graphicsGoAsRastersAndImagesInAlignedPortions() {
		PrtGraphics.printBlackLine(2);
		assertTrue(PrtGraphics.printGraphic(1, 9, new byte[] { (byte) 0x80, (byte) 0x80 }));
		// 600 by 1200 is scaled 2 to 1 to 300 by 600, centred with 138 blank dots on the left.
		Bitmap image = Bitmap.createBitmap(600, 1200, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLACK);
		assertTrue(PrtGraphics.printImage(image, ImageScale.SCALE_FULL_IMAGE, ImageAlignment.IMAGE_CENTER));
		Bitmap dot = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
		dot.eraseColor(Color.BLACK);
		assertTrue(PrtGraphics.printImage(dot, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_RIGHT));

		// 144 bytes for the black line (2 rows of 72 bytes, 576 dots each), 2 for the 9-dot
		// graphic row, 600 rows of 55 bytes for the scaled image (438 dots round up to 55 bytes),
		// and 72 for the single dot row.
		int length = 144 + 2 + 600 * 55 + 72;
		assertTrue(runUntil(() -> service.printed.size() == length));
		List<String> rasters = new ArrayList<>();
		service.rasters.forEach(raster -> rasters.add(raster[0] + "x" + raster[1]));
		// Rasters are height by width. The image's 600 rows go in portions of at most 255 rows:
		// 255, 255 and 90. Its width is 438, the 138 blank dots plus 300 image dots; the
		// right-aligned dot fills a full 576-dot row.
		assertEquals(List.of("2x576", "1x9", "255x438", "255x438", "90x438", "1x576"), rasters);

		byte[] printed = service.printed.toByteArray();
		byte[] line = new byte[144];
		Arrays.fill(line, (byte) 0xFF);
		assertArrayEquals(line, Arrays.copyOfRange(printed, 0, 144));
		byte[] imageRow = new byte[55];
		// Dots 0 to 137 are blank: 17 bytes cover 136, and byte 17 holds two blank bits then six
		// black, 0x3F. Bytes 18 to 53 add 288 black dots, and 0xFC ends the 300 with six black and
		// two blank.
		imageRow[17] = 0x3F;
		Arrays.fill(imageRow, 18, 54, (byte) 0xFF);
		imageRow[54] = (byte) 0xFC;
		// Offset 146 skips the black line and the graphic, so this is the image's first row; the
		// next check is its last row.
		assertArrayEquals(imageRow, Arrays.copyOfRange(printed, 146, 201));
		assertArrayEquals(imageRow, Arrays.copyOfRange(printed, length - 72 - 55, length - 72));
		byte[] dotRow = new byte[72];
		dotRow[71] = (byte) 0xFF;
		// Aligned right, the eight black dots fill the last of the 72 bytes.
		assertArrayEquals(dotRow, Arrays.copyOfRange(printed, length - 72, length));
	}

	@Test
	public void statusComesFromTheServiceAndItsBroadcasts() {
		List<Intent> status = hearLocal("com.rensalix.n5library.printer.ACTION_PRT_STATUS_CHANGE");
		// Matching the service's temperature shows a status reply has reached the cache.
		assertTrue(runUntil(() -> PrtStatus.getTemperature() == service.temperature));
		assertTrue(PrtStatus.isPrinterReady());

		// The second flag is cover open, which also makes the printer not ready.
		service.setPrinterFlags(false, true, false, false, false, false);
		assertTrue(runUntil(() -> status.size() == 1));
		assertTrue(PrtStatus.isCoverOpen());
		assertFalse(PrtStatus.isPrinterReady());
	}

	@Test
	public void identityIsThePrinterMicrocontroller() {
		assertTrue(runUntil(() -> !PrtIdentity.getIdentity().isEmpty()));
		// The printer identity is the value the service gives for the printer's microcontroller.
		assertEquals("PTR 2.1", PrtIdentity.getIdentity());
	}

	@Test
	public void sendsWhileNotConnectedFailOrDrop() throws IOException {
		N5Library.close();
		runUntil(() -> !N5Information.isServiceAvailable());
		int handled = service.requests.size();
		PrtTextStream.write("lost");
		// Flush fails with an IOException while disconnected, yet the writer keeps the text.
		assertThrows(IOException.class, PrtTextStream::flush);
		// forwardFeed still returns true because its input is valid, though nothing is delivered.
		assertTrue(PrtActionRequest.forwardFeed(2));
		// Runs pending main-looper work so any delivery would have happened before the count is
		// compared.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(handled, service.requests.size());

		// The writer keeps the text it could not send; it goes out here, not in another test.
		N5Library.initialize(context);
		assertTrue(runUntil(N5Information::isServiceAvailable));
		PrtTextStream.flush();
	}
}
