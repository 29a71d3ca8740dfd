package com.rensalix.n5library.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * BroadcastListener.java
 *
 * Base class of the Broadcast Receivers required for each Intent category defined by the N5 Service
 */
public abstract class BroadcastListener extends BroadcastReceiver {
    /*===============================================================
     * Instance Variables
     ===============================================================*/
    private Context context;
    private IntentFilter filter;

    /*===============================================================
     * Methods
     ===============================================================*/

    /**
     * Assigns the BroadcastListener variables.
     *
     * @param appContext The getApplicationContext() from the calling activity
     * @param actionDesc Intent action string associated with this Event.
     */
    public BroadcastListener(Context appContext, String actionDesc) {
        // The same context must serve both registerReceiver and unregisterReceiver, which is why
        // it is kept here.
        this.context = appContext;
        // The filter matches exactly one action, so a receiver for several actions needs several
        // listeners.
        this.filter = new IntentFilter(actionDesc);
    }

    /**
     * Delegates to the superclass finalizer.
     *
     * @throws Throwable
     */
    @Override
    public void finalize() throws Throwable {
        // Only delegates; nothing is unregistered here, so stopListening has to be called
        // explicitly.
        super.finalize();
    }

    /**
     * Registers the Broadcast Receiver instance with the received actionDesc.
     */
    public void startListening() {
        this.context.registerReceiver(this, this.filter);
    }

    /**
     * Unregisters the Broadcast Receiver instance with the received actionDesc.
     */
    public void stopListening() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // call this only after startListening.
        this.context.unregisterReceiver(this);
    }
}
