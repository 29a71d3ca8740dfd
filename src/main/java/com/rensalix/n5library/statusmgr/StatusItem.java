package com.rensalix.n5library.statusmgr;

import android.os.Message;

/**
 * A single message item used by the status poller. Contains a timeout
 * (time allowed before polling again) and the time of the last update.
 */
public class StatusItem {

    /** The actual message to send to the service */
    private Message message;

    /** Time allowed between requests in nanos */
    private long timeoutNanos;

    /** Time of the last update in nanos; 0 if never updated */
    private long sentTime;

    /** Get the message of this item */
    public Message getMessage() {
        return message;
    }

    /** Update the sent time to the given value */
    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /** Is this message due for a request? */
    public boolean isDue() {
        // A sentTime of 0 marks an item never answered or just invalidated, so it is due at once
        // whatever its timeout.
        return getOverdueNanos() > 0 || sentTime == 0;
    }

    /** Get the number of nanoseconds this is overdue */
    public long getOverdueNanos() {
        final long elapsed = System.nanoTime() - sentTime;
        // With a timeout of Long.MAX_VALUE the elapsed time can never exceed it, so such items are
        // due only while sentTime is 0.
        return elapsed > timeoutNanos ? elapsed - timeoutNanos : 0;
    }

    public StatusItem() {}

    public StatusItem(Message msg, long timeout) {
        this.message = msg;
        this.timeoutNanos = timeout;
        this.sentTime = 0;
    }
}
