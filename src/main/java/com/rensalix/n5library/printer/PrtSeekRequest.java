package com.rensalix.n5library.printer;

import com.rensalix.n5library.LibraryRegistry;

public class PrtSeekRequest {
	/**
	 * Feeds the paper forward the given number of rows ( at most 255 ).
	 *
	 * @param rows number of rows to seek forward
	 * @return {@code true} if the SeekRequest was accepted, {@code false} if not.
	 */
	public static boolean forwardSeek( final int rows ) {
		if ( rows < 1 ) {
			return false;
		}
		// Counts above 255 are clamped, not rejected. Zero and negatives send nothing.
		LibraryRegistry.getMessageSender().seekPrint((short) (( rows > 255 ) ? 255 : rows ));
		return true;
	}

	/**
	 * Feeds the paper backward the given number of rows ( at most 255 ).
	 *
	 * @param rows number of rows to seek backward
	 * @return {@code true} if the SeekRequest was accepted, {@code false} if not.
	 */
	public static boolean reverseSeek( final int rows ) {
		if ( rows < 1 ) {
			return false;
		}
		// A negative count encodes backward travel.
		LibraryRegistry.getMessageSender().seekPrint((short) (( rows > 255 ) ? -255 : -rows ));
		return true;
	}
}
