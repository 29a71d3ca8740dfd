package com.rensalix.n5library.statusmgr;

import android.os.Message;

import com.rensalix.n5library.client.MessageSender;
import com.rensalix.n5service.messages.MessageId;
import com.rensalix.util.Logger;

import java.util.ArrayList;

/**
 * A status queue used to manage message polling. It iterates over a list of
 * StatusItems.
 */
public class StatusQueue {

    /** List of all registered messages */
    private final ArrayList<StatusItem> items = new ArrayList<>();

    /** Current index */
    private int index;

    /**
     * Timeouts are in nanoseconds: 5000000000L is 5 s and 1000000000L is 1 s. Long.MAX_VALUE items
     * are requested until their first response, then only again after invalidateAll.
     */
    StatusQueue(MessageSender sender) {
        // Add all the messages we wish to poll, with a max nanoseconds between calls.
        Message msg = sender.createMessage(MessageId.SERVICE_ID);
        items.add(new StatusItem(msg, Long.MAX_VALUE));

        msg = sender.createMessage(MessageId.MICROCONTROLLER_IDS);
        items.add(new StatusItem(msg, Long.MAX_VALUE));

        msg = sender.createMessage(MessageId.KEYMAP_ID);
        items.add(new StatusItem(msg, Long.MAX_VALUE));

        msg = sender.createMessage(MessageId.PLATFORM_AVAILABLE);
        items.add(new StatusItem(msg, 5000000000L));

        msg = sender.createMessage(MessageId.DOCKED_STATUS);
        items.add(new StatusItem(msg, 5000000000L));

        msg = sender.createMessage(MessageId.PRINT_GET_STATUS);
        items.add(new StatusItem(msg, 1000000000L));

        msg = sender.createMessage(MessageId.PRINT_GET_TEMP);
        items.add(new StatusItem(msg, 5000000000L));
    }

    /**
     * Zeroing sentTime makes every item due on the next scan.
     */
    public synchronized void invalidateAll() {
        for (StatusItem item : items) {
            item.setSentTime(0);
        }
    }

    /** Returns the first StatusItem that's due for requesting */
    synchronized StatusItem firstDue() {
        // Reset index for next loop
        index = 0;
        // Search forward
        return nextDue();
    }

    /** Returns the next StatusItem that's due for sending */
    synchronized StatusItem nextDue() {
        // Return bounds-checked item
        while (index < items.size()) {
            // Get message item
            final StatusItem item = items.get(index++);
            // The index stays advanced between calls, so repeated calls give each due item at most
            // once per pass started by firstDue.
            if (item.isDue()) {
                // Log and return the item if due
                final String msgName = MessageId.getByValue(item.getMessage().what).toString();
                // Dividing by 1000000 logs milliseconds, so 2500000000 ns overdue shows as 2500.
                Logger.log(this, String.format("StatusItem REQ: (%d) %s",
                        item.getOverdueNanos() / 1000000, msgName));
                    return item;
            }
        }
        // Null marks the end of this pass; further calls keep returning null until firstDue resets
        // the index.
        return null;
    }

    /** Updates an item with the arrival of a response */
    public synchronized void onResponse(Message message) {
        // Unknown ids map to NONE, so toString is never called on null.
        final String msgName = MessageId.getByValue(message.what).toString();
        Logger.log(this, String.format("StatusItem RSP: %s", msgName));
        for (StatusItem item : items) {
            // Matching is by id alone, so every item with this id is updated. The timeout restarts
            // from the response, not from the request.
            if (item.getMessage().what == message.what) {
                item.setSentTime(System.nanoTime());
            }
        }
    }
}
