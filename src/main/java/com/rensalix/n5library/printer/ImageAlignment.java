package com.rensalix.n5library.printer;

public enum ImageAlignment {
    /**
     * Value 0 is both IMAGE_CENTER and the fallback, so unknown values center the image.
     */
    IMAGE_CENTER(0x0),
    IMAGE_LEFT(0x01),
    IMAGE_RIGHT(0x02);

    private static final ImageAlignment fallback = IMAGE_CENTER;

    private final int value;

    public final int getValue() { 
        return this.value; 
    }

    /**
     * Converts an Integer value into a ImageAlignment Enum
     *
     * @param v The integer value to convert
     * @return The corresponding ImageAlignment Enum, or the fallback value if v doesn't map.
     */
    public static ImageAlignment getByValue(int v) {
        for(ImageAlignment e : ImageAlignment.values()) {
            if(e.getValue() == v) {
                return e;
            }
        }
        return fallback;
    }

    private ImageAlignment(int v) {
        value = v; 
    }
}
