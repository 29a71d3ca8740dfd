package com.rensalix.n5library.printer;

public enum Code128CodeSets {
    /**
     * code128 writes this value as the first data byte, so NONE still prepends a 0x00 byte.
     */
    CODE128_CODESET_A(0x87),
    CODE128_CODESET_B(0x88),
    CODE128_CODESET_C(0x89),
    NONE(0x00);

    // Unmatched values map to NONE.
    private static final Code128CodeSets fallback = NONE;

    private final int value;

    public final int getValue() { 
        return this.value; 
    }

    /**
     * Converts an Integer value into a Code128CodeSets Enum
     *
     * @param v The integer value to convert
     * @return The corresponding Code128CodeSets Enum, or the fallback value if v doesn't map.
     */
    public static Code128CodeSets getByValue(int v) {
        for(Code128CodeSets e : Code128CodeSets.values()) {
            if(e.getValue() == v) {
                return e;
            }
        }
        return fallback;
    }

    private Code128CodeSets(int v) {
        value = v; 
    }
}
