package unnamed;

import java.awt.Insets;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field holding a decimal value. With the filter enabled, only digits, a sign and the
 * decimal separator can be typed.
 */
public class LengthField extends JTextField {

    private final DocumentFilter numberFilter = new DocumentFilter() {
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            super.insertString(fb, offset, keepNumeric(text), attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            super.replace(fb, offset, length, keepNumeric(text), attrs);
        }
    };

    public LengthField() {
        super();
    }

    public LengthField(int columns) {
        super(columns);
    }

    private static String keepNumeric(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c) || c == '.' || c == ',' || c == '-') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public final void setFilterEnabled(boolean enabled) {
        ((AbstractDocument) getDocument()).setDocumentFilter(enabled ? numberFilter : null);
    }

    /** A compact field uses a smaller font and narrow margins. */
    public final void setCompact(boolean compact) {
        setFont(getFont().deriveFont(compact ? 11f : 12f));
        setMargin(compact ? new Insets(0, 2, 0, 2) : new Insets(2, 2, 2, 2));
    }

    /**
     * The typed value, read in the default locale as the program writes it; text that is not a
     * number gives 0.
     */
    public final double getValue() {
        String text = getText().trim();
        ParsePosition pos = new ParsePosition(0);
        Number n = NumberFormat.getInstance().parse(text, pos);
        if (n == null || pos.getIndex() != text.length()) {
            return 0;
        }
        return n.doubleValue();
    }
}
