/*
 * Holds one parse problem: its text, a severity, and the input positions where it occurred.
 * toString renders these as HTML font markup with one-based positions and a color chosen by
 * severity. addIndex adds positions without repeats, and compareTo orders messages by ascending
 * severity, so severity 0 comes first.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;

public final class ParseMessage implements Comparable {
    private final int severity;
    int index;
    final String text;
    /**
     * Positions without repeats, starting with the constructor's idx.
     */
    private final ArrayList indices = new ArrayList();
    public ParseMessage(String m, int sev, int idx) {
        text = m;
        severity = sev;
        index = idx;
        indices.add(idx);
    }

    public final void addIndex(int idx) {
        if (!indices.contains(idx)) {
            indices.add(idx);
        }
    }

    @Override
    public final String toString() {
        String msg;
        // Severity 0 and severity 1 each get their own color; any other value uses green.
        if (severity == 0) {
            msg = "#C10000";
        } else if (severity == 1) {
            msg = "#B18B00";
        } else {
            msg = "green";
        }
        // Positions are shown one-based, so stored positions 0 and 4 print as 1, 5.
        StringBuilder indicesList = new StringBuilder(Integer.toString(((Integer) indices.get(0)) + 1));
        for (int i = 1; i < indices.size(); i++) {
            indicesList.append(", ").append((Integer) indices.get(i) + 1);
        }
        return "{" + HtmlUtil.fontColorTag(Color.BLUE) + indicesList + "</font>}" + "<font color=" + msg + ">" + text + "</font>";
    }

    public final int getIndex() {
        return index;
    }

    public final ArrayList getIndices() {
        return indices;
    }

    public final void setIndex(int index) {
        // Changes only this field; indices and toString are unaffected.
        this.index = index;
    }

    public final int getSeverity() {
        return severity;
    }

    public final String getText() {
        return text;
    }

    @Override
    public final int compareTo(Object o) {
        ParseMessage m = (ParseMessage) o;
        ParseMessage r = this;
        // Ignores text and positions, so messages of equal severity compare as equal.
        return r.severity - m.severity;
    }
}
