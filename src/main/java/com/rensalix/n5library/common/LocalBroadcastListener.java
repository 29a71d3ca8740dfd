/*
 * Base for receivers that hear one action on the in-process local broadcast bus. The constructor
 * keeps the context and builds a one-action filter, and startListening and stopListening register
 * and unregister this receiver with that filter, so subclasses only supply onReceive.
 */
package com.rensalix.n5library.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * LocalBroadcastListener.java
 *
 * Base class of the Broadcast Receivers required for each local Intent category
 */
public abstract class LocalBroadcastListener extends BroadcastReceiver {

    /*===============================================================
     * Instance Variables
     ===============================================================*/
    private Context context;
    private IntentFilter filter;

    /*===============================================================
     * Methods
     ===============================================================*/

    protected LocalBroadcastListener(Context appContext, String actionDesc) {
        this.context = appContext;
        this.filter = new IntentFilter(actionDesc);
    }

    public void startListening() {
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, unlike
        // the system-wide registration used by BroadcastListener.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this, this.filter);
    }

    public void stopListening() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
    }

}
