package com.rensalix.n5library.printer;

import com.rensalix.n5library.N5Information;
import com.rensalix.n5library.client.PrinterState;

/**
 * Each status reads a fresh value from PrinterState; nothing is cached here.
 */
public class PrtStatus {
	/**
	 * The temperature of the thermistor on the printhead.
	 * @return the temperature of the thermistor on the printhead
	 */
	public static double getTemperature() {
		return PrinterState.getTemperature();
	}

	/**
	 * Whether the printer is done printing.
	 * @return {@code true} if the printer is done, {@code false} otherwise.
	 */
	public static boolean isPrinterDone() {
		return PrinterState.isPrintDone();
	}

	/**
	 * Whether the printer cover is open.
	 * @return {@code true} if the cover is open, {@code false} otherwise.
	 */
	public static boolean isCoverOpen() {
		return PrinterState.isPrintCover();
	}

	/**
	 * Whether the platen is open.
	 * @return {@code true} if the platen is open, {@code false} otherwise.
	 */
	public static boolean isPlatenOpen() {
		return PrinterState.isPlatenOpen();
	}

	/**
	 * Whether the printer is out of paper.
	 * @return {@code true} if the printer is out of paper, {@code false} otherwise.
	 */
	public static boolean isPaperOut() {
		return PrinterState.isPaperOut();
	}

	/**
	 * Whether the printer is overheating.
	 * @return {@code true} if the printer is overheating, {@code false} otherwise.
	 */
	public static boolean isOverTemperature() {
		return PrinterState.isOverTemp();
	}

	/**
	 * Whether the printer is malfunctioning.
	 * @return {@code true} if the printer is malfunctioning, {@code false} otherwise.
	 */
	public static boolean isHardwareFault() { return PrinterState.isHardwareFault(); }

	/**
	 * Whether the printer is able to print.
	 * @return {@code true} if the printer is ready to print, {@code false} otherwise.
	 */
	public static boolean isPrinterReady() {
		// Non-short-circuit & makes every status getter run even after one returns false. The
		// leading true lets each condition start its own line.
		return	true
				& N5Information.isPlatformAvailable()
				& (!isCoverOpen())
				& (!isPlatenOpen())
				& (!isPaperOut())
				& (!isOverTemperature())
				& (!isHardwareFault());
	}

}
