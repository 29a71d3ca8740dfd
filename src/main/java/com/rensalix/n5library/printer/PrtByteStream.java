/*
 * An OutputStream that passes every write to the registry's message sender as print data. Each
 * overload first asks the service connector whether it is connected and throws a bare IOException
 * if not, so nothing is sent while disconnected.
 */
package com.rensalix.n5library.printer;

import com.rensalix.n5library.LibraryRegistry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

class PrtByteStream extends OutputStream {

	@Override
	public void write( int oneByte ) throws IOException {
		if ( !LibraryRegistry.getServiceConnector().isConnected() ) {
			throw new IOException();
		}
		// printData only accepts arrays, so the single int is truncated to its low byte and
		// wrapped.
		byte[] b = { (byte) oneByte };
		LibraryRegistry.getMessageSender().printData(b);
	}

	@Override
	public void write( byte[] buffer ) throws IOException {
		if ( !LibraryRegistry.getServiceConnector().isConnected() ) {
			throw new IOException();
		}
		LibraryRegistry.getMessageSender().printData(buffer);
	}

	@Override
	public void write( byte[] buffer, int offset, int count ) throws IOException {
		if ( !LibraryRegistry.getServiceConnector().isConnected() ) {
			throw new IOException();
		}
		// For example, a buffer of length 10 with offset 8 and count 3 needs bytes up to 11 and is
		// rejected.
		if ( offset < 0 || count < 0 || buffer.length < ( offset + count ) ) {
			throw new IndexOutOfBoundsException();
		}
		// printData takes a whole array, so only the requested slice is copied out.
		byte[] data = Arrays.copyOfRange( buffer, offset, offset + count );
		LibraryRegistry.getMessageSender().printData(data);
	}
}
