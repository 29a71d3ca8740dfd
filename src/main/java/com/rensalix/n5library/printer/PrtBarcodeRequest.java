package com.rensalix.n5library.printer;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.rensalix.n5library.LibraryRegistry;

/**
 * Printer barcode requests.
 */
public class PrtBarcodeRequest {

	/**
	 * This function sends the barcode command and barcode specific data to the N5.
	 * 
	 * @param barcode Byte array containing the barcode string to process
	 * @param humanReadable Set true to render the printable barcode data in human-readable form.
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @param codeSet Barcode command byte to send.
	 * @return Returns true if data was formatted properly and printed, false otherwise.
	 */
	private static boolean sendBarcode(byte[] barcode, boolean humanReadable, int width, byte codeSet) {
		// Buffered text is flushed first so it reaches the printer ahead of this barcode, which
		// goes through the message sender rather than the text stream. The flush happens even when
		// the width check below rejects the call.
		try {
			PrtTextStream.flush();
		} catch(IOException e) {
			// Nothing to do, ignore
		}
		// A width of 0 or less fails without sending anything.
		if(width < 1) {                  // Has to be greater than 0, checking 255 is done below
			return false;
		}
		if(width > 255) {                // Max number of width bars is 255
			width = 255;
		}
	
		// The header is ESC, then 0x5A with human-readable text or 0x7A without, then the
		// symbology byte, data length and width. Example: code39("AB12", true, 2) sends 1B 5A 31
		// 04 02 and then the four data bytes, nine bytes in all.
		byte beginArray[] = new byte[] {0x1B,
										(humanReadable ? (byte)0x5A : (byte)0x7A),
										codeSet,
										(byte)barcode.length,
										(byte)width };
		
		// The length byte counts every byte after the header, including any prefix, check or
		// start/stop byte a caller added.
		byte[] commandString = new byte[beginArray.length + barcode.length];

		System.arraycopy(beginArray, 0, commandString, 0,              beginArray.length);
		System.arraycopy(barcode,    0, commandString, beginArray.length, barcode.length);
        
        // Returning true only means the command was handed to the sender; no printer result is
        // awaited here.
        LibraryRegistry.getMessageSender().printBarcode(commandString);
		
		return true;
	}
	
	/**
	 * This function sets the barcode to the Code39 mode and sends barcode specific data to the N5
	 * 
	 * @param dataSend Data that is about to be sent to the N5
	 * @param humanReadable Set true to print human readable information with the barcode
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.
	 */
	public static boolean code39(byte[] dataSend, boolean humanReadable, int width) {
		// Empty data is rejected before the character check.
		if(dataSend.length < 1) {
			return false;
		}

		// Check string for illegal characters
		Matcher m = Pattern.compile("[^A-Z0-9\\.\\-\\ \\$\\/\\+\\%]").matcher(new String(dataSend));
		// Any byte other than A to Z, 0 to 9, space and . - $ / + % fails the call; lowercase is
		// not converted.
		if(m.find()) { 
		   return false;
		}
		
		// 0x31 is the symbology byte for Code 39.
		return sendBarcode(dataSend, humanReadable, width, (byte)0x31);
	}	

	/**
	 * This function sends the encoded string to the print through {@link #code39(byte[], boolean, int)}    
	 *  
	 * @param dataSend Data that is about to be sent to the N5
	 * @param humanReadable Set true to print human readable information with the barcode 
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.
	 */
	public static boolean code39(String dataSend, boolean humanReadable, int width) {
		// getBytes uses the platform default charset, and the check above runs on a String decoded
		// back from those bytes.
		return code39(dataSend.getBytes(), humanReadable, width);	
	}	
	
	/**
	 * This function takes a barcode to be rendered, the humanReadable barcode information, the width
	 * of the lines, and the type of code set.
	 * 
	 * @param dataSend Data string that is about to be sent to the N5.  
	 * @param humanReadable Set true to print human readable information with the barcode 
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @param codeSet Specifies which code set byte to insert before the barcode data.
	 * @return Returns true if data was formatted properly and printed, false otherwise.
	 */	
	public static boolean code128(byte[] dataSend, boolean humanReadable, int width, Code128CodeSets codeSet) {
		// Empty data is rejected, and the code set byte is added only after validation.
		if(dataSend.length < 1) {
			return false;
		}
		
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^\\x00-\\x7F]").matcher(new String(dataSend));
		// Code 128 encodes all 128 ASCII characters; any other byte fails the call.
		if(m.find()) {
		   return false;
		}

		// Insert the code set byte before printing the barcode
		byte[] codeSetAdjString = new byte[dataSend.length + 1];
		// The code set value becomes byte 0 of the data, so the length byte is one more than the
		// input. Example: "AB" with CODE128_CODESET_B sends data 88 41 42 with length 3.
		codeSetAdjString[0] = (byte)codeSet.getValue();
		System.arraycopy(dataSend, 0, codeSetAdjString, 1, dataSend.length);
		
		// 0x32 is the symbology byte for Code 128.
		return sendBarcode(codeSetAdjString, humanReadable, width, (byte)0x32);	
	}
	
	/**
	 * This function sends encoded data and initiates the barcode print proxy
	 * function   
	 * 
	 * @param dataSend Data string that is about to be sent to the N5   
	 * @param humanReadable Set true to print human readable information with the barcode  
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.
	 */	
	public static boolean code128(String dataSend, boolean humanReadable, int width, Code128CodeSets codeSet) {
		return code128(dataSend.getBytes(), humanReadable, width, codeSet);
    }

	/**
	 * This function takes a barcode to be rendered, the humanReadable barcode information, the width
	 * of the lines, and sends the barcode data to the N5.
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */	
	public static boolean code2of5(byte[] dataSend, boolean humanReadable, int width) {
		// The digit count must be even and at least 2, so "1234" passes and "123" returns false.
		if(dataSend.length < 2 || dataSend.length % 2 != 0) {
			return false;
		}
		
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^0-9]").matcher(new String(dataSend));
		if(m.find()) {
		   return false;
		}
		
		// 0x33 is the symbology byte for 2 of 5.
		return sendBarcode(dataSend, humanReadable, width, (byte)0x33);	
	}
	
	/**
	 * This function takes a barcode to be rendered, the humanReadable barcode information, the width
	 * of the lines, and sends the barcode data to be printed.
	 * 
	 * @param dataSend Data string that is about to be sent to the N5.  
	 * @param humanReadable Set true to print human readable information with the barcode  
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */
	public static boolean code2of5(String dataSend, boolean humanReadable, int width) {
		return code2of5(dataSend.getBytes(), humanReadable, width);	
	}
	
	/**
	 * This function takes a barcode to be rendered, the humanReadable barcode information, the width
	 * of the lines, and sends the barcode data to the N5.
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */	
	public static boolean codeUPC_A(byte[] dataSend, boolean humanReadable, int width) {		
		// Exactly 11 digits are accepted; the data sent is 12 bytes.
		if(dataSend.length != 11) {
			return false;
		}
		
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^0-9]").matcher(new String(dataSend));
		if(m.find()) {
		   return false;
		}
		
		// Copied to 12 bytes, with the last byte always ASCII '0' whatever the 11 digits are.
		byte[] checkDigitUPCdata = Arrays.copyOf(dataSend, 12);
		checkDigitUPCdata[checkDigitUPCdata.length - 1] = 0x30;

		// UPC-A, UPC-E, EAN-8 and EAN-13 all send symbology byte 0x34. Only the data length
		// differs: 12, 7, 8 and 13.
		return sendBarcode(checkDigitUPCdata, humanReadable, width, (byte)0x34);	
	}
	
	/**
	 * This function takes a barcode to be rendered, the humanReadable barcode information, the width
	 * of the lines, and sends the barcode data to be printed.
	 * 
	 * @param dataSend Data string that is about to be sent to the N5.  
	 * @param humanReadable Set true to print human readable information with the barcode  
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */
	public static boolean codeUPC_A(String dataSend, boolean humanReadable, int width) {
		return codeUPC_A(dataSend.getBytes(), humanReadable, width);
	}

	/**
	 * This function takes a barcode to be rendered, the humanReadable barcode information, the width
	 * of the lines, and sends the barcode data to be printed.
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */	
	public static boolean codeUPC_E(byte[] dataSend, boolean humanReadable, int width) {
		// Exactly 7 digits, sent as given with no byte appended.
		if(dataSend.length != 7) {
			return false;
		}
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^0-9]").matcher(new String(dataSend));
		if(m.find()) {
		   return false;
		}

		return sendBarcode(dataSend, humanReadable, width, (byte)0x34);	
	}
	
	/**
	 * This function sends encoded data and initiates the barcode print 
	 * 
	 * @param dataSend Data string that is about to be sent to the N5.  
	 * @param humanReadable Set true to print human readable information with the barcode
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.       
	 */			
	public static boolean codeUPC_E(String dataSend, boolean humanReadable, int width) {
		return codeUPC_E(dataSend.getBytes(), humanReadable, width);
	}
	
	/**
	 * This function appends a check character to the supplied data and initiates the barcode print.
	 * 
	 * @param dataSend Data string that is about to be sent to the N5.  
	 * @param humanReadable Set true to print human readable information with the barcode 
	 * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
	 * @return Returns true if data was formatted properly and printed, false otherwise.		 
	 */	
	public static boolean codeEAN8(byte[] dataSend, boolean humanReadable, int width) {
		// Exactly 7 digits in. An eighth byte, always ASCII '9', is appended before sending.
		if(dataSend.length != 7) {
			return false;
		}
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^0-9]").matcher(new String(dataSend));
		if(m.find()) {
		   return false;
		}
		
		byte[] checkDigitEAN8data = Arrays.copyOf(dataSend, 8);
		checkDigitEAN8data[checkDigitEAN8data.length - 1] = 0x39;

		return sendBarcode(checkDigitEAN8data, humanReadable, width, (byte)0x34);	
	}
	
	/**
	 * This function sends encoded data and initiates the barcode print 
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */		
	public static boolean codeEAN8(String dataSend, boolean humanReadable, int width) {
		return codeEAN8(dataSend.getBytes(), humanReadable, width);
	}
	
	/**
	 * This function sends encoded data and initiates the barcode print 
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */	
	public static boolean codeEAN13(byte[] dataSend, boolean humanReadable, int width) {
		// Exactly 12 digits in. A thirteenth byte, always ASCII '9', is appended before sending.
		if(dataSend.length != 12) {
			return false;
		}
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^0-9]").matcher(new String(dataSend));
		if(m.find()) {
		   return false;
		}
		
		byte[] checkDigitEAN13data = Arrays.copyOf(dataSend, 13);
		checkDigitEAN13data[checkDigitEAN13data.length - 1] = 0x39;

		return sendBarcode(checkDigitEAN13data, humanReadable, width, (byte)0x34);	
	}
	
	/**
	 * This function sends encoded data and initiates the barcode print 
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */		
	public static boolean codeEAN13(String dataSend, boolean humanReadable, int width) {
		return codeEAN13(dataSend.getBytes(), humanReadable, width);		
	}

	/**
	 * This function sends encoded data and initiates the barcode print, more specifically sets barcodes 
	 * to CODABAR mode.  
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */	
	public static boolean Codabar(byte[] dataSend, boolean humanReadable, int width, CodabarStartStop startStop) {
		
		// Empty data is rejected. Callers must not include start or stop characters, since letters
		// fail the check below.
		if(dataSend.length < 1) {
			return false;
		}
		
		// Check string for illegal characters
		Matcher m = Pattern.compile("[^0-9\\$\\:\\/\\+]").matcher(new String(dataSend));
		// Only digits and $ : / + pass.
		if(m.find()) {
		   return false;
		}
		
		// These defaults also apply to NONE, which has no case below, so NONE frames the data with
		// A and T just like PAIR_A_T.
		int startByte = 0x41;
		int stopByte = 0x54;
		// A null startStop throws NullPointerException from this switch.
		switch(startStop) {
		case PAIR_A_T:
			startByte = 0x41;
			stopByte = 0x54;
			break;
		case PAIR_B_N:
			startByte = 0x42;
			stopByte = 0x4E;
			break;
		case PAIR_C_ASTERISK:
			startByte = 0x43;
			stopByte = 0x2A;
			break;
		case PAIR_D_E:
			startByte = 0x44;
			stopByte = 0x45;
			break;
		}

		// The data is wrapped between the start and stop bytes: "123" with PAIR_B_N becomes
		// "B123N", five bytes.
		byte[] startstopBytes = new byte[dataSend.length + 2];
		startstopBytes[0] = (byte)startByte;
		System.arraycopy(dataSend, 0, startstopBytes, 1, dataSend.length);
		startstopBytes[startstopBytes.length - 1] = (byte)stopByte;
		
		// 0x35 is the symbology byte for Codabar.
		return sendBarcode(startstopBytes, humanReadable, width, (byte)0x35);	
	}
	
	/**
	 * This function sends encoded data and initiates the barcode print, more specifically sets barcodes 
	 * to CODABAR mode.    
	 * 
     * @param dataSend Data string that is about to be sent to the N5.  
     * @param humanReadable Set true to print human readable information with the barcode 
     * @param width Sets the thickness of the narrow bar. The range is 1 to 255.
     * @return Returns true if data was formatted properly and printed, false otherwise.	 
	 */	
	public static boolean Codabar(String dataSend, boolean humanReadable, int width, CodabarStartStop startStop) {
		return Codabar(dataSend.getBytes(), humanReadable, width, startStop);
	}
}
