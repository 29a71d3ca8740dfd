package com.rensalix.n5library.printer;

/**
 * PrtActions - the print operation that a result broadcast reports in its opcode extra. Each
 * value is the message id of the request, so the service reports the id it was sent.
 */
public enum PrtActions {
    /** No operation, or an opcode that is not known */
    NOP(0x00),
    /** Print data */
    PRINT_DATA(0x30),
    /** Print a barcode */
    PRINT_BARCODE(0x31),
    /** Print a graphic */
    PRINT_GRAPHIC(0x32),
    /** Cancel printing */
    PRINT_OP_CANCEL(0x33),
    /** Reset the printer */
    PRINT_OP_RESET(0x34),
    /** Update the printer status */
    PRINT_OP_UPDATE_STATUS(0x35),
    /** Reset the elapsed print time */
    PRINT_OP_RESET_ELAPSED(0x36),
    /** Set the print contrast */
    PRINT_OP_CONTRAST(0x37),
    /** Seek the paper */
    PRINT_OP_SEEK(0x38),
    /** Mark the end of a print job */
    PRINT_OP_EOJ(0x3b);

    private static final PrtActions fallback = NOP;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    /**
     * Converts an Integer value into a PrtActions Enum
     *
     * @param v The integer value to convert
     * @return The corresponding PrtActions Enum, or the fallback value if v doesn't map.
     */
    public static PrtActions getByValue(int v) {
        for(PrtActions e : PrtActions.values()) {
            if(e.getValue() == v) {
                return e;
            }
        }
        return fallback;
    }

    private PrtActions(int v) {
        value = v;
    }
}
