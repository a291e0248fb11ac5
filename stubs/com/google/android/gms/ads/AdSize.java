// Stand-in for the ad service's banner size, which is not rebuilt here: only the BANNER size
// that QuizzActivity uses.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * The stub stores the width and height but has no getters, whereas the library's AdSize offers
     * getWidth and getHeight.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
