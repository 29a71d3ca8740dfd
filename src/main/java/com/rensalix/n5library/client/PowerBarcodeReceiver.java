package com.rensalix.n5library.client;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.common.BroadcastListener;

class PowerBarcodeReceiver extends BroadcastListener {
    // Make a reference to the outer class, so we can access its properties
    final SettingsMonitor owner;

    PowerBarcodeReceiver(SettingsMonitor owner, Context appContext, String actionDesc) {
        super(appContext, actionDesc);
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        // Extract the intent extras here
        int pwrMode = intent.getIntExtra("power", 0);
        int barcodeMode = intent.getIntExtra("barcode", 0);

        // Update the PrinterState class
        PrinterState.setBarcodeMode(pwrMode);
        PrinterState.setBarcodeSettings(barcodeMode);
    }
}
