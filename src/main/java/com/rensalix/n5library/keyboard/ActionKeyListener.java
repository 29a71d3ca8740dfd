package com.rensalix.n5library.keyboard;

import android.content.Context;

import com.rensalix.n5library.common.BroadcastListener;

/**
 * Base for receivers of N5 keyboard action key broadcasts. Subclasses supply onReceive and pass
 * one of the action constants below to the constructor.
 */
public abstract class ActionKeyListener extends BroadcastListener {
    // N5 Keyboard Action Key intent actions
    public static final String ACTION_N5_KBD_KEY_A = "com.rensalix.n5service.ACTION_N5_KBD_KEY_A";
    public static final String ACTION_N5_KBD_KEY_B = "com.rensalix.n5service.ACTION_N5_KBD_KEY_B";
    public static final String ACTION_N5_KBD_KEY_C = "com.rensalix.n5service.ACTION_N5_KBD_KEY_C";
    public static final String ACTION_N5_KBD_KEY_D = "com.rensalix.n5service.ACTION_N5_KBD_KEY_D";

    // An "any" Intent category
    public static final String ACTION_N5_KBD_KEY_ANY = "com.rensalix.n5service.ACTION_N5_KBD_KEY_ANY";

    /*===============================================================
     * Constructor
     ===============================================================*/
    /**
     * Assigns the BroadcastListener variables.
     *
     * @param appContext The getApplicationContext() from the calling activity
     * @param actionDesc Intent action string associated with this Event.
     */
    public ActionKeyListener(Context appContext, String actionDesc) {
        // Each listener registers for exactly the one action passed here.
        super(appContext, actionDesc);
    }
}
