package com.rensalix.n5library.printer;

import java.io.IOException;

import com.rensalix.n5library.LibraryRegistry;

/**
 * Printer Action Request - Higher level printer control functions.
 * 
 */
public class PrtActionRequest {
	public static void cancelPrinting() {
		// As in markEOJ, the cancel request is sent even when the flush fails.
		try {
			PrtTextStream.flush();
		} catch(IOException e) {
			// Nothing to do
		}
		LibraryRegistry.getMessageSender().cancelPrint();
	}
	
	public static void resetPrinter() {
		// As in cancelPrinting, the reset is sent even when the flush fails.
		try {
			PrtTextStream.flush();
		} catch(IOException e) {
			// Nothing to do
		}
		LibraryRegistry.getMessageSender().resetPrint();
	}
	
	/**
	 * Initiates a printer status refresh.
	 */
    public static void refreshStatus() {
		// Status is requested before settings, and both requests go out on every call.
		LibraryRegistry.getMessageSender().updatePrintStatus();
		LibraryRegistry.getMessageSender().refreshSettings();
	}
	
    /**
     * Initiates a printer elapsed time stamp sync
     */
	public static void resetElapsedTime() {
		LibraryRegistry.getMessageSender().resetPrintElapsed();
	}
	
	/**
	 * Marks the end of print job. I.E. no more print data will
	 * follow this call.
	 */
	public static void markEOJ() {
		// Like cancel and reset, the end-of-job mark is sent even when the flush fails.
		try {
			PrtTextStream.flush();
		} catch(IOException e) {
			// Nothing to do, ignore
		}
		LibraryRegistry.getMessageSender().endOfJob();
	}
	
	/**
	 * setPrintContrast - Sets the print contrast level.
	 * 
	 * @param level PrintContrast VoltageLevel, see {@link PrtContrastLevel}
	 * @return always true
	 */
	public static boolean setPrintContrast(PrtContrastLevel level){
		// Narrowed to a byte, so only the low 8 bits of the level value are sent.
		LibraryRegistry.getMessageSender().setContrast((byte) level.getValue());
		return true;
	}
	
	/**
	 * This function will move the printer's paper position forward by the 
	 * number of requested lines.
	 * 
	 * @param lines 1 to 255 forward feed paper lines, not dots; 
	 *        input 0 will not do anything.
	 * @return true if the inputs are within range (any line count greater than 255 is set to 255)
	 */
	public static boolean forwardFeed(int lines) {
		if(lines < 1) {                        	// Has to move at least 1 line
			return false;
		} else {
			// Counts above 255 are clamped, so forwardFeed(300) sends ESC J 255. Zero or negative
			// writes nothing and returns false.
			if(lines > 255) {                	// Max number of lines is 255
				lines = 255;
			}
			byte feedCommand[] = new byte[] {0x1B, 0x4A, (byte)lines};
			PrtTextStream.writeBytes(feedCommand);
		}
		
		return true;
	}
	
	/**
	 * This function will move the printer's paper position reverse by the   
	 * number of requested lines.
	 * 
	 * @param lines 1 to 255 reverse feed paper lines, not dots; 
     *        input 0 will not do anything.
	 * @return true if the inputs are within range (any line count greater than 255 is set to 255)
	 */
	public static boolean reverseFeed(int lines) {
		if(lines < 1) {                        	
			return false;
		} else {
			if(lines > 255) {                	
				lines = 255;
			}
			// Four-byte sequence with the same 1 to 255 clamp as forwardFeed.
			byte feedCommand[] = new byte[] {0x1B, 0x51, 0x4A, (byte)lines};
			PrtTextStream.writeBytes(feedCommand);
		}
		
		return true;
	}
}
