package com.rensalix.n5library.printer;

import com.rensalix.n5library.client.PrinterState;

public class PrtIdentity {
	public final static String getIdentity() {
		String[] ids = PrinterState.getMicrocontrollerIds();

		// An empty string means either no ids or no printer id.
		if (ids == null) return "";
		// The printer's id is the one containing "PTR"
		for (String id : ids) {
			if (id.contains("PTR")) {
				return id;
			}
		}
		return "";
	}
}
