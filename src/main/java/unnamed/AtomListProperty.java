/*
 * Fills the inherited values list from text tokens as integers, or from binary data as two-byte
 * numbers divided by ten.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Property for abbreviation attachments.
 *
 */
public class AtomListProperty extends SketchAttribute {
    /**
     * Creates a new AtomListProperty.
     */
    public AtomListProperty() {
        super(60, "Abbrev_atch", null, -1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void parseTokens(final StringTokenizer st) {
        // The leading token is dropped, so tokens X 3 7 add 3 and 7.
        st.nextToken();
        while (st.hasMoreTokens()) {
            values.add(Integer.parseInt(st.nextToken()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void decodeBytes(final byte[] data, final boolean testEndian) {
        // The widths ask for one byte, then two-byte pieces; 5 bytes give widths 1, 2, 2.
        int[] widths = new int[(data.length / 2) + 1];
        Arrays.fill(widths, 2);
        widths[0] = 1;
        ArrayList k = ByteFormatter.split(data, widths);
        for (Iterator i = k.iterator(); i.hasNext(); ) {
            final byte[] id = (byte[])i.next();
            // Only two-byte pieces are decoded, and each is reversed first when testEndian is set;
            // a decoded 25 is stored as 2.5f.
            if (id.length == 2) {
                double value = ByteFormatter.decodeValue(testEndian ? ByteFormatter.reverse(id) : id, true);
                values.add((float)(value / 10D));
            }
        }
    }
}
