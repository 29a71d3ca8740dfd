package com.rensalix.n5library.leds;

/**
 * LEDColor - {@link LEDControl#setLED}
 */
public enum LEDColor {
    /** Turns off the appropriate LED */
    OFF(0),
    /** Turns on the RED LED */
    RED(1),
    /** Turns on the GREEN LED */
    GREEN(2),
    /** Turns on the ORANGE LED */
    ORANGE(3),
    /** Turns on the BLUE LED */
    BLUE(4),
    /** Turns on the MAGENTA LED */
    MAGENTA(5),
    /** Turns on the CYAN LED */
    CYAN(6),
    /** Turns on the WHITE LED */
    WHITE(7);

    // getByValue returns OFF for any value outside 0 to 7.
    private static final LEDColor fallback = OFF;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    /**
     * Converts an integer value into an LEDColor Enum
     *
     * @param v The integer value to convert
     * @return The corresponding LEDColor Enum, or the fallback value if v doesn't map.
     */
    public static LEDColor getByValue(int v) {
        // Linear scan over the eight constants. For example, getByValue(4) yields BLUE and
        // getByValue(9) yields OFF.
        for(LEDColor e : LEDColor.values()) {
            if(e.getValue() == v) {
                return e;
            }
        }
        return fallback;
    }

    private LEDColor(int v) {
        value = v;
    }
}
