/*
 * Fills a table that PointSequenceFormatter.encodeNumber reads as cases[mode - 1]. Slots 1, 2 and
 * 3 hold cases 1, 2 and 3. Slot 0 stays zero, which reaches that switch's default.
 */
package unnamed;

final class CompressionModeCases {
    static final int[] cases;

    static {
        CompressionMode.values();
        cases = new int[4];
        try {
            int[] table = cases;
            int mode = CompressionMode.PACKED;
            table[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            int[] table = cases;
            int mode = CompressionMode.SQUEEZED;
            table[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            int[] table = cases;
            int mode = CompressionMode.DIFFERENCE;
            table[3] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
