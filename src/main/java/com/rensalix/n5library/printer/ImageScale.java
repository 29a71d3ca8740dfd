package com.rensalix.n5library.printer;

/**
 * ImageScale - image scaling factors
 */
public enum ImageScale {
    /** Scales the image 1 to 1 */
    SCALE_ONE_TO_ONE(0x1),
    /** Scales the image 2 to 1 */
    SCALE_TWO_TO_ONE(0x02),
    /** Scales the image 4 to 1 */
    SCALE_FOUR_TO_ONE(0x04),
    /** Scales the full image */
    SCALE_FULL_IMAGE(0x0);

    // SCALE_FULL_IMAGE has value 0 and is also the fallback, so any unmatched value selects
    // the full image rather than 1 to 1.
    private static final ImageScale fallback = SCALE_FULL_IMAGE;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    /**
     * Converts an Integer value into a ImageScale Enum
     *
     * @param v The integer value to convert
     * @return The corresponding ImageScale Enum, or the fallback value if v doesn't map.
     */
    public static ImageScale getByValue(int v) {
        for(ImageScale e : ImageScale.values()) {
            if(e.getValue() == v) {
                return e;
            }
        }
        return fallback;
    }

    private ImageScale(int v) {
        value = v;
    }
}
