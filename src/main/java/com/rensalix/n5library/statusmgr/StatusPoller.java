package com.rensalix.n5library.statusmgr;

import android.os.Message;

import com.rensalix.n5library.client.ServiceConnector;
import com.rensalix.util.PeriodicTask;

/**
 * Simple class to poll the service at regular intervals.
 */
public class StatusPoller extends PeriodicTask {

    /** The client to talk to the service */
    private ServiceConnector client;

    /** Message queue with all the StatusItems */
    private StatusQueue queue;

    /**
     * Constructor
     * @param client used for sending messages
     */
    public StatusPoller(ServiceConnector client) {
        // Items are checked only on these 1000 ms ticks, so a due item can wait up to a second.
        super(1000);
        this.client = client;
        this.queue = new StatusQueue(client.getSender());
    }

    /**
     * Runs on every tick
     */
    @Override
    public void onTick() {
        // Nothing is sent while disconnected; due items stay due and go out on the first connected
        // tick.
        if (!client.isConnected()) {
            return;
        }
        // Loop over the queue and send each due message.
        StatusItem statusItem = queue.firstDue();
        // Sending does not touch an item's timer; only a response does, so an unanswered item is
        // sent again on every tick.
        while (statusItem != null) {
            // Send the message out via the sender
            client.getSender().send(statusItem.getMessage());
            // Get the next due message
            statusItem = queue.nextDue();
        }
    }

    /**
     * Informs the queue of a response.
     * @param message type to find
     */
    public void onResponse(Message message) {
        // Update the queue
        queue.onResponse(message);
    }

    /**
     * Makes every item due again, including those polled only once.
     */
    public void resetQueue() {
        queue.invalidateAll();
    }
}
