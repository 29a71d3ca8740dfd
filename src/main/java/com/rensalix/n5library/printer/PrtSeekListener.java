package com.rensalix.n5library.printer;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.common.BroadcastListener;

public abstract class PrtSeekListener extends BroadcastListener {

	/**
	 * Get the type of {@link PrtActions} that was executed.
	 *
	 * @param intent the broadcasted {@link android.content.Intent}
	 * @return an type of {@link PrtActions}. Check for NOP to indicate fail.
	 */
	public PrtActions getRequest( Intent intent ) {
		// A missing opcode extra yields NOP, which callers treat as failure.
		return PrtActions.getByValue( intent.getIntExtra( "com.rensalix.n5service.EXTRA_N5_PRT_OPCODE", PrtActions.NOP.getValue() ) );
	}

	/**
	 * Get the result of the seek operation.
	 *
	 * @param intent the broadcasted {@link android.content.Intent}
	 * @return {@code true} if the seek operation advanced paper, {@code false} if not.
	 */
	public boolean getResult( Intent intent ) {
		return intent.getBooleanExtra( "com.rensalix.n5service.EXTRA_N5_PRT_OP_RESULT", false );
	}

	/**
	 * Get the number of rows advanced by the seek operation.
	 *
	 * @param intent the broadcasted {@link android.content.Intent}
	 * @return the number of rows advanced
	 */
	public int getRowsAdvanced( Intent intent ) {
		// A missing extra reads as zero rows.
		return intent.getIntExtra( "com.rensalix.n5service.EXTRA_N5_PRT_SEEK_ADVANCE", 0 );
	}

	public PrtSeekListener(final Context context ) {
		// Receives only the seek-result broadcast. Other printer actions arrive through other
		// listeners.
		super( context, "com.rensalix.n5service.ACTION_N5_PRT_SEEK_RESULT" );
	}
}
