package com.rensalix.n5library.printer;

/**
 * PrtContrastLevel - print contrast levels, {@link PrtActionRequest#setPrintContrast}
 */
public enum PrtContrastLevel {
    /** Lightest print */
    LOW(0x00),
    /** Normal print */
    MEDIUM(0x01),
    /** Darkest print */
    HIGH(0x02);

    private final int value;

    public final int getValue() {
        return this.value;
    }

    private PrtContrastLevel(int v) {
        value = v;
    }
}
