package com.rensalix.n5library.printer;

public enum CodabarStartStop {
    /**
     * Values are the ASCII codes of each pair's start character; PrtBarcodeRequest.Codabar chooses
     * the stop character itself.
     */
    PAIR_A_T(0x41),
    PAIR_B_N(0x42),
    PAIR_C_ASTERISK(0x43),
    PAIR_D_E(0x44),
    NONE(0x00);

    // getByValue(0) returns NONE; only unmatched values fall back to PAIR_A_T.
    private static final CodabarStartStop fallback = PAIR_A_T;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    /**
     * Converts an Integer value into a CodabarStartStop Enum
     *
     * @param v The integer value to convert
     * @return The corresponding CodabarStartStop Enum, or the fallback value if v doesn't map.
     */
    public static CodabarStartStop getByValue(int v) {
        for(CodabarStartStop e : CodabarStartStop.values()) {
            if(e.getValue() == v) {
                return e;
            }
        }
        return fallback;
    }

    private CodabarStartStop(int v) {
        value = v;
    }
}
