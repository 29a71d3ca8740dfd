package com.rensalix.n5library.leds;

import com.rensalix.n5library.LibraryRegistry;

/**
 * Provides functions for direct control of the N5 Status LEDs.
 */
public class LEDControl {
    /**
     * Allows manual control of the N5 Status LEDs.
     *
     * @param ledNum The Status LED number to turn on/off.
     * @param ledColor Which color to turn LED on, or OFF to turn it off.
     *
     */
    public void setLED(int ledNum, LEDColor ledColor) {
        // The color goes out as a short of its value (0 to 7). ledNum is passed unchecked, and a
        // null color throws.
        LibraryRegistry.getMessageSender().setLedColor(ledNum, (short) ledColor.getValue());
    }
}
