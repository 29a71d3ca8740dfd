/*
 * Checks the barcode scanner and the two settings masks through the service. Reads reach both
 * listener kinds only while the scanner is on, and settings written through the library arrive as
 * bits in the service's barcodeBits or powerBits and read back once the cache is updated.
 */
package com.rensalix.n5library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.rensalix.n5service.MsgService.runUntil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.BarcodeScanner.BarcodeConfiguration;
import com.rensalix.n5library.BarcodeScanner.BarcodeManualControl;
import com.rensalix.n5library.BarcodeScanner.BarcodeSetting;
import com.rensalix.n5library.client.BarcodeDataListener;
import com.rensalix.n5library.client.BarcodeListener;
import com.rensalix.n5library.peripheralpower.PeripPwrConfiguration;
import com.rensalix.n5library.peripheralpower.PeripPwrControl;
import com.rensalix.n5library.peripheralpower.PeripPwrSetting;

/** The barcode scanner and the settings that read back from the service's settings broadcast. */
public class ScannerAndSettingsTest extends ServiceTestBase {

	@Test
	public void scannerTurnsOnAndOffAndReadsReachBothListeners() {
		List<String> heard = new ArrayList<>();
		new BarcodeListener(context) {
			@Override
			public void onReceive(Context c, Intent intent) {
				heard.add("read");
			}
		}.startListening();
		new BarcodeDataListener(context) {
			@Override
			public void onReceive(Context c, Intent intent) {
				heard.add(intent.getStringExtra("com.rensalix.n5service.EXTRA_N5_BARCODE_DATA"));
			}
		}.startListening();
		// The scanner is still off, so this read must produce no broadcast; heard holds only the
		// later read.
		service.readBarcode("while off");
		BarcodeManualControl.startScan();
		assertTrue(runUntil(() -> service.scannerOn));
		service.readBarcode("4006381333931");
		// The result is not asserted; the equality below fails if entries are missing.
		runUntil(() -> heard.size() >= 2);
		// BarcodeListener records a read and BarcodeDataListener the data extra, in that order.
		assertEquals(List.of("read", "4006381333931"), heard);

		BarcodeManualControl.stopScan();
		assertTrue(runUntil(() -> !service.scannerOn));
		BarcodeManualControl.SetFloatingButton(true);
		// A fresh BarcodeConfiguration reads the shared cache, not state held by an instance.
		assertTrue(runUntil(() -> new BarcodeConfiguration().getSetting(BarcodeSetting.FLOATBUTTON)));
		// The floating button is bit 4.
		assertEquals(1 << 4, service.barcodeBits);
	}

	@Test
	public void barcodeSettingIsWrittenAndReadsBack() {
		BarcodeConfiguration configuration = new BarcodeConfiguration();
		configuration.setSetting(BarcodeSetting.AUTOMODE, true);
		configuration.setSetting(BarcodeSetting.AUDIBLESIGNAL, true);
		assertTrue(runUntil(() -> configuration.getSetting(BarcodeSetting.AUDIBLESIGNAL)));
		assertTrue(configuration.getSetting(BarcodeSetting.AUTOMODE));
		// AUTOMODE is bit 3 and AUDIBLESIGNAL bit 2, together 0b1100; clearing AUTOMODE leaves
		// 0b0100.
		assertEquals(0b1100, service.barcodeBits);

		configuration.setSetting(BarcodeSetting.AUTOMODE, false);
		assertTrue(runUntil(() -> !configuration.getSetting(BarcodeSetting.AUTOMODE)));
		assertEquals(0b0100, service.barcodeBits);
		// Barcode settings leave the power mask untouched.
		assertEquals(0, service.powerBits);
	}

	@Test
	public void peripheralPowerIsWrittenAndReadsBack() {
		// The control instance and the static configuration read and write the same mask.
		PeripPwrControl control = new PeripPwrControl();
		PeripPwrConfiguration.setSetting(PeripPwrSetting.BARCODEREADER, true);
		control.setSetting(PeripPwrSetting.SMARTCARDREADER, true);
		assertTrue(runUntil(() -> control.getSetting(PeripPwrSetting.SMARTCARDREADER)));
		assertTrue(PeripPwrConfiguration.getSetting(PeripPwrSetting.BARCODEREADER));
		// BARCODEREADER is bit 2 and SMARTCARDREADER bit 4, together 0b10100.
		assertEquals(0b10100, service.powerBits);

		PeripPwrConfiguration.setSetting(PeripPwrSetting.BARCODEREADER, false);
		assertTrue(runUntil(() -> !PeripPwrConfiguration.getSetting(PeripPwrSetting.BARCODEREADER)));
		assertEquals(0b10000, service.powerBits);
		assertEquals(0, service.barcodeBits);
	}
}
