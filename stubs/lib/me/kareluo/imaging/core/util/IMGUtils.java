// Stand-in for me.kareluo.imaging (IMGEditor): picture helpers.
package me.kareluo.imaging.core.util;

public class IMGUtils {
    /** BitmapFactory honours powers of two only: the largest one not above the raw factor, at least 1. */
    public static int inSampleSize(int rawSampleSize) {
        return Integer.highestOneBit(Math.max(1, rawSampleSize));
    }
}
