package com.rensalix.n5library.printer;

/**
 * Printer Formatting - Provides functions for altering printer character
 * formatting.
 */
public class PrtFormatting {
	/**
	 * Sets the font, contains all the possible CPI settings.
	 * 
	 * @param font enumerator corresponding to the desired font size
	 */
	public static void setFont(Fonts font) {
		// ESC K followed by the Fonts value; for example, COURIER_12_7_CPI sends 1B 4B 03.
		byte fontArray[] = new byte[] { 
			0x1B, 
			0x4B, 
			(byte)font.getValue() 
		};
		
		PrtTextStream.writeBytes(fontArray);
    }

	/**
	 * This function doubles the height of all the printed characters.  
	 * 
	 * @param height Sets double to true/false 
	 */
	public static void setDoubleHeight(boolean height) {
		// A single byte: 0x1C turns double height on and 0x1D turns it off.
		byte doubleHeight[] = new byte[] { 	
			(byte)(height ? 0x1C : 0x1D) 
		};
		
		PrtTextStream.writeBytes(doubleHeight);
	}

	/**
	 * This function doubles the size of the printed characters.  
	 * 
	 * @param size Sets double to true/false 
	 */
	public static void setDoubleSize(boolean size) {
		// Two bytes: 0x12, then 0x44 for on or 0x64 for off.
		byte doubleSize[] = new byte[] { 	
			0x12,
			(byte)(size ? 0x44 : 0x64) 
		};
		
		PrtTextStream.writeBytes(doubleSize);
	}

	/**
	 * This function sets the printer a bold/emphasized print.  
	 * 
	 * @param emphasize Sets emphasis to true/false
	 */
	public static void setEmphasize(boolean emphasize) {
		// ESC U with ASCII '1' to enable or '0' to disable.
		byte emphasis[] = new byte[] {  
			0x1B,
			0x55,
			(byte)(emphasize ? 0x31 : 0x30) 
		};
		
		PrtTextStream.writeBytes(emphasis);
	}
	
	/**
	 * This function changes the space between lines when receiving new line 
	 * characters; the value is clamped to 0..255.
	 *  
	 * @param spacing Sets the amount of spacing to the desired amount
	 */
	public static void setLineSpacing(int spacing) {
		// Clamped before the byte cast, so -5 sends 0 and 300 sends 255 instead of wrapping to 44.
		if(spacing < 0) {
			spacing = 0;
		}
		if(spacing > 255) {
			spacing = 255;
		}
		
		byte lineSpacing[] = new byte[] {
			0x1B, 
			0x61,
			(byte)(spacing & 0xFF)
		};
		
		PrtTextStream.writeBytes(lineSpacing);
	}
}
