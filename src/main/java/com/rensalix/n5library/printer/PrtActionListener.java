package com.rensalix.n5library.printer;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.common.BroadcastListener;

/**
 * Handles printer result events.
 *
 */
public abstract class PrtActionListener extends BroadcastListener {

    /**
     * Returns the print operation request type from the passed Intent.
     *
     * @param intent The intent obtained in {@link PrtActionListener}
     * @return The request type, or {@link PrtActions#NOP} if none is given.
     */
    public PrtActions getRequest(Intent intent) {
        // A missing opcode extra defaults to NOP's value before conversion.
        return PrtActions.getByValue(intent.getIntExtra("com.rensalix.n5service.EXTRA_N5_PRT_OPCODE", PrtActions.NOP.getValue()));
    }

    /**
     * The result of the completed print operation.
     *
     * @param intent The intent obtained in {@link PrtActionListener}
     * @return Returns true if successful, or false if failed.
     */
    public boolean getResult(Intent intent) {
        // A missing result extra reads as false, which cannot be told apart from a reported
        // failure.
        return intent.getBooleanExtra("com.rensalix.n5service.EXTRA_N5_PRT_OP_RESULT", false);
    }

    /*===============================================================
     * Constructors
     ===============================================================*/
    public PrtActionListener(Context appContext) {
        // Every instance listens for this single print result action.
        super(appContext, "com.rensalix.n5service.ACTION_N5_PRT_OP_RESULT");
    }

}
