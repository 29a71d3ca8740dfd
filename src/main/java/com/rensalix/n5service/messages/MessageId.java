/*
 * Lists the integer message codes exchanged with the service, each constant holding its code, and
 * maps a code back to its constant. StatusQueue calls getByValue on a Message's what field to name
 * polled requests and responses in its log lines.
 */
package com.rensalix.n5service.messages;

public enum MessageId {

    // System messages:
    SERVICE_ID                  (0x10),

    // System responses:
    PLATFORM_AVAILABLE          (0x11),
    MICROCONTROLLER_IDS         (0x12),
    DOCKED_STATUS               (0x13),
    SEND_CONNECTION_INFO        (0x14),
    KEYMAP_ID                   (0x20),

    // Print engine requests:
    PRINT_DATA                  (0x30),
    PRINT_BARCODE               (0x31),
    PRINT_GRAPHIC               (0x32),
    PRINT_OP_CANCEL             (0x33),
    PRINT_OP_RESET              (0x34),
    PRINT_OP_UPDATE_STATUS      (0x35),
    PRINT_OP_RESET_ELAPSED      (0x36),
    PRINT_OP_CONTRAST           (0x37),
    PRINT_OP_SEEK               (0x38),
    PRINT_GET_TEMP              (0x39),
    PRINT_GET_STATUS            (0x3a),
    PRINT_OP_EOJ                (0x3b),

    // Service mutators:
    SETTING_WRITE               (0x3c),
    POWER_SETTING_SET           (0x3d),
    BARCODE_MODE                (0x3e),
    BARCODE_AUDIBLE             (0x3f),
    BARCODE_USELOWER_BUTTON     (0x40),
    BARCODE_SCAN                (0x41),
    LED_SETCOLOR                (0x42),
    PREFERENCE_SECURITY_SET     (0x43),
    PREFERENCE_PASSWORD_SET     (0x44),
    BARCODE_FLOATING_BUTTON     (0x45),
    SETTINGS_REFRESH            (0x46),

    /**
     * NONE holds code 0 and is also the fallback that getByValue returns for any unmatched code,
     * so lookups never yield null.
     */
    NONE (0);

    private final int value;
    private static final MessageId fallback = NONE;

    public final int getValue() {
        return value;
    }

    /**
     * Scans constants in declaration order and returns the first whose code matches; for example,
     * 0x3a gives PRINT_GET_STATUS, while 0x99 gives NONE.
     */
    public static MessageId getByValue(int value) {
        for (MessageId cmd : MessageId.values()) {
            if (cmd.getValue() == value) return cmd;
        }
        return fallback;
    }

    MessageId(int value) {
        this.value = value;
    }

}
