/*
 * Static text front end for the printer: strings are encoded to ISO-8859-1 and flow into one
 * shared byte sink. The writer buffers, so text may not reach the printer until flush runs.
 */
package com.rensalix.n5library.printer;

import com.rensalix.util.Logger;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class PrtTextStream {
	private static PrtByteStream byteSink = new PrtByteStream();
	public static OutputStreamWriter prtStream = new OutputStreamWriter( byteSink, Charset.forName("ISO-8859-1") );

	public static final byte CR = 0x0D;
	public static final byte BS = 0x08;
	public static final byte TAB = 0x09;
	public static final byte LF = 0x0A;
	public static final byte VT = 0x0B;
	public static final byte FF = 0x0C;

	public static void newline() throws IOException {
		prtStream.write('\n');
	}

	public static void newlines( final int lineCount ) throws IOException {
		for ( int i = 0 ; i < lineCount ; i++ ) {
			prtStream.write('\n');
		}
	}

	public static void formfeed() throws IOException {
		prtStream.write('\f');
	}

	public static void write( final String inputData ) throws IOException {
		prtStream.write( inputData );
	}

	public static void flush() throws IOException {
		prtStream.flush();
	}

	static void writeBytes( final byte[] inputData ) {
		try {
			// Pending buffered text is pushed out first, so raw bytes print after earlier text,
			// not before.
			prtStream.flush();
			byteSink.write(inputData);
		} catch ( final IOException cause ) {
			// The failure is only logged, so the caller never learns the bytes were dropped.
			Logger.log( PrtTextStream.class, "Failed: write( byte[] data )" );
		}
	}
}
