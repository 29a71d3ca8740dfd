/*
 * Checks the request calls' input rules without starting the service or the library: valid input
 * returns true and invalid input returns false. Covers barcode content and length, feed and seek
 * counts, graphic size and data length, and how barcode and peripheral-power settings read single
 * bits from the PrinterState cache.
 */
package com.rensalix.n5library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rensalix.n5library.BarcodeScanner.BarcodeConfiguration;
import com.rensalix.n5library.BarcodeScanner.BarcodeSetting;
import com.rensalix.n5library.client.PrinterState;
import com.rensalix.n5library.peripheralpower.PeripPwrConfiguration;
import com.rensalix.n5library.peripheralpower.PeripPwrSetting;
import com.rensalix.n5library.printer.CodabarStartStop;
import com.rensalix.n5library.printer.Code128CodeSets;
import com.rensalix.n5library.printer.PrtActionRequest;
import com.rensalix.n5library.printer.PrtBarcodeRequest;
import com.rensalix.n5library.printer.PrtGraphics;
import com.rensalix.n5library.printer.PrtSeekRequest;

/** The input rules that need no service: each request refuses bad input before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

	@Test
	public void barcodeRequestsCheckLengthAndCharacters() {
		// Code 39 takes capitals, digits, space and - $ / + % . while lower case, empty data and a
		// width of 0 are refused.
		assertTrue(PrtBarcodeRequest.code39("AB-12 $/+%.", true, 2));
		assertFalse(PrtBarcodeRequest.code39("", true, 2));
		assertFalse(PrtBarcodeRequest.code39("ab12", true, 2));
		assertFalse(PrtBarcodeRequest.code39("AB12", true, 0));

		assertTrue(PrtBarcodeRequest.code128("AB12", false, 1, Code128CodeSets.CODE128_CODESET_B));
		assertFalse(PrtBarcodeRequest.code128("", false, 1, Code128CodeSets.CODE128_CODESET_B));
		// A character beyond ASCII, é, is refused for Code 128.
		assertFalse(PrtBarcodeRequest.code128("A\u00e912", false, 1, Code128CodeSets.CODE128_CODESET_B));

		assertTrue(PrtBarcodeRequest.code2of5("1234", true, 1));
		// Three digits or a letter are refused where four digits pass.
		assertFalse(PrtBarcodeRequest.code2of5("123", true, 1));
		assertFalse(PrtBarcodeRequest.code2of5("12A4", true, 1));

		// These take fixed lengths without the check digit: UPC-A 11, UPC-E 7, EAN-8 7, EAN-13 12;
		// one digit more or fewer, or a letter, is refused.
		assertTrue(PrtBarcodeRequest.codeUPC_A("01234567890", true, 1));
		assertFalse(PrtBarcodeRequest.codeUPC_A("0123456789", true, 1));
		assertFalse(PrtBarcodeRequest.codeUPC_A("0123456789A", true, 1));

		assertTrue(PrtBarcodeRequest.codeUPC_E("0123456", true, 1));
		assertFalse(PrtBarcodeRequest.codeUPC_E("01234567", true, 1));
		assertFalse(PrtBarcodeRequest.codeUPC_E("012345A", true, 1));

		assertTrue(PrtBarcodeRequest.codeEAN8("1234567", true, 1));
		assertFalse(PrtBarcodeRequest.codeEAN8("12345678", true, 1));
		assertFalse(PrtBarcodeRequest.codeEAN8("123456X", true, 1));

		assertTrue(PrtBarcodeRequest.codeEAN13("123456789012", true, 1));
		assertFalse(PrtBarcodeRequest.codeEAN13("1234567890123", true, 1));
		assertFalse(PrtBarcodeRequest.codeEAN13("12345678901X", true, 1));

		// Codabar takes digits and $ : / +, but refuses empty data and data holding the letters A
		// and B.
		assertTrue(PrtBarcodeRequest.Codabar("12$:/+", true, 1, CodabarStartStop.PAIR_B_N));
		assertFalse(PrtBarcodeRequest.Codabar("", true, 1, CodabarStartStop.PAIR_B_N));
		assertFalse(PrtBarcodeRequest.Codabar("A123B", true, 1, CodabarStartStop.PAIR_B_N));
	}

	@Test
	public void feedAndSeekNeedAtLeastOneLine() {
		assertTrue(PrtActionRequest.forwardFeed(1));
		// Zero or negative counts are refused; 300 is accepted and, as PrintingTest shows, goes
		// out capped.
		assertFalse(PrtActionRequest.forwardFeed(0));
		assertTrue(PrtActionRequest.reverseFeed(300));
		assertFalse(PrtActionRequest.reverseFeed(-1));

		assertTrue(PrtSeekRequest.forwardSeek(1));
		assertFalse(PrtSeekRequest.forwardSeek(0));
		assertTrue(PrtSeekRequest.reverseSeek(300));
		assertFalse(PrtSeekRequest.reverseSeek(0));
	}

	@Test
	public void graphicChecksItsSizeAndData() {
		// The largest graphic: 255 rows of 576 dots, 72 bytes a row.
		assertTrue(PrtGraphics.printGraphic(255, 576, new byte[255 * 72]));
		// A width of 9 dots takes two bytes a row.
		assertTrue(PrtGraphics.printGraphic(1, 9, new byte[2]));
		// The data must hold height times ceil(width / 8) bytes, so one byte for a 9-dot row is
		// too short.
		assertFalse(PrtGraphics.printGraphic(1, 9, new byte[1]));
		// Height must be 1 to 255 and width 1 to 576.
		assertFalse(PrtGraphics.printGraphic(0, 8, new byte[0]));
		assertFalse(PrtGraphics.printGraphic(256, 8, new byte[256]));
		assertFalse(PrtGraphics.printGraphic(1, 0, new byte[0]));
		assertFalse(PrtGraphics.printGraphic(1, 577, new byte[73]));
	}

	@Test
	public void settingsReadTheirBitFromTheCache() {
		// The cache holds a bit mask, and the setting reads the bit at its getValue position.
		PrinterState.setBarcodeSettings(1 << BarcodeSetting.AUTOMODE.getValue());
		BarcodeConfiguration barcode = new BarcodeConfiguration();
		assertTrue(barcode.getSetting(BarcodeSetting.AUTOMODE));
		assertFalse(barcode.getSetting(BarcodeSetting.FLOATBUTTON));

		// 0b110 sets bits 1 and 2; BARCODEREADER and FINGERPRINTREADER read true from them, while
		// MAGNETICSTRIPEREADER, whose bit is clear, reads false.
		PrinterState.setBarcodeMode(0b110);
		assertTrue(PeripPwrConfiguration.getSetting(PeripPwrSetting.BARCODEREADER));
		assertTrue(PeripPwrConfiguration.getSetting(PeripPwrSetting.FINGERPRINTREADER));
		assertFalse(PeripPwrConfiguration.getSetting(PeripPwrSetting.MAGNETICSTRIPEREADER));
	}
}
