package unnamed;

import javax.swing.JComboBox;

/**
 * Font sizes in points, as Integer items, for the style sheet export. It starts at 12.
 */
public final class SizeComboBox extends JComboBox<Integer> {

    private static final int[] SIZES = { 6, 7, 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36, 48, 72 };

    public SizeComboBox() {
        for (int size : SIZES)
            addItem(size);
        setSelectedItem(12);
    }
}
