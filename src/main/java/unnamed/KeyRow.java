/*
 * Pairs a Key with three text columns. toString renders them as a one-row HTML table 630 pixels
 * wide: the key's path, a centred text and a right-aligned text each take 20%, and the trailing
 * text, also right-aligned, takes the remaining 40%.
 */
package unnamed;

import at.jta.Key;

public final class KeyRow {

    final Key key;
    private final String trailingText;
    final String centerText;
    final String rightText;

    public KeyRow(Key key, String centerText, String rightText, String trailingText) {
        this.key = key;
        this.centerText = centerText;
        this.rightText = rightText;
        this.trailingText = trailingText;
    }

    @Override
    public final String toString() {
        return "<html><table width=\""
            + 630
            + "px\"><tr><td width=\""
            + 20
            + "%\">"
            + key.getPath()
            + "</td><td width=\""
            + 20
            + "%\"><center>"
            + centerText
            + "</td><td width=\""
            + 20
            + "%\" ALIGN=RIGHT>"
            + rightText
            + "</td><td width=\""
            + 40
            + "%\" ALIGN=RIGHT>"
            + trailingText
            + "</td></tr></table></html>";
    }
}
