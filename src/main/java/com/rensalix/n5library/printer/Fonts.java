package com.rensalix.n5library.printer;

public enum Fonts {
    /**
     * The value is the third byte of the ESC K sequence in PrtFormatting.setFont. Constants are
     * listed in value order, not size order.
     */
    SAN_SERIF_5_5_CPI(0x0),
    SAN_SERIF_10_2_CPI(0x01),
    SAN_SERIF_10_7_CPI(0x02),
    COURIER_12_7_CPI(0x03),
    COURIER_13_5_CPI(0x04),
    COURIER_14_5_CPI(0x05),
    COURIER_15_6_CPI(0x06),
    COURIER_16_9_CPI(0x07),
    COURIER_18_5_CPI(0x08),
    COURIER_20_3_CPI(0x09),
    COURIER_22_6_CPI(0x0A),
    COURIER_25_4_CPI(0x0B),
    SAN_SERIF_16_9_CPI(0x0C),
    SAN_SERIF_18_5_CPI(0x0D),
    SAN_SERIF_20_3_CPI(0x0E),
    SAN_SERIF_4_2_CPI(0x0F);

    // Unmatched values map to SAN_SERIF_10_7_CPI (0x02).
    private static final Fonts fallback = SAN_SERIF_10_7_CPI;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    /**
     * Converts an Integer value into a Font Enum
     *
     * @param v The integer value to convert
     * @return The corresponding Font Enum, or the fallback value if v doesn't map.
     */
    public static Fonts getByValue(int v) {
        for(Fonts f : Fonts.values()) {
            if(f.getValue() == v) {
                return f;
            }
        }
        return fallback;
    }

    private Fonts(int v) {
        value = v;
    }
}
