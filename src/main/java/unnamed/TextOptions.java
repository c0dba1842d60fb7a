package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * How a label's text is laid out and styled: its alignment (0 centre, 1 left, 2 right), its mode
 * (1 for rich text) and its style runs. Each run says how many characters, from where the last run
 * ended, it styles.
 */
public final class TextOptions {
    private int alignment;
    private int mode;
    private final ArrayList styles = new ArrayList();

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The style runs, in text order. */
    public ArrayList getStyles() {
        return styles;
    }

    public ArrayList getRules() {
        return styles;
    }

    /** A copy with copies of the runs. */
    public TextOptions getOptions() {
        TextOptions copy = new TextOptions();
        copy.alignment = alignment;
        copy.mode = mode;
        for (Object style : styles) {
            copy.styles.add(((TextStyle3) style).copy());
        }
        return copy;
    }

    /**
     * Reads rich text, as a label writes it in HTML, into style runs and gives back its plain text.
     * Font tags set the family and colour; b, i, u, strike and s, sub and sup set the rest; br
     * breaks the line; entities are read as characters. Text outside any font tag takes the given
     * family, size and colour. The runs replace those held before.
     */
    public String withText(String markup, String family, int size, Color color) {
        styles.clear();
        StringBuilder plain = new StringBuilder();
        ArrayList<TextStyle3> stack = new ArrayList<>();
        TextStyle3 current = new TextStyle3();
        current.setFontName(family);
        current.setFontSize(size);
        current.setColor(color);
        int i = 0;
        while (i < markup.length()) {
            int open = markup.indexOf('<', i);
            int end = open < 0 ? markup.length() : open;
            if (end > i) {
                addRun(plain, CaseLetter.unescape(markup.substring(i, end)), current);
            }
            if (open < 0) {
                break;
            }
            int close = markup.indexOf('>', open);
            if (close < 0) {
                addRun(plain, markup.substring(open), current);
                break;
            }
            String tag = markup.substring(open + 1, close).trim();
            String name = tag.replaceFirst("^/", "").split("\\s")[0].toLowerCase();
            if (tag.startsWith("/")) {
                if (!stack.isEmpty() && !name.equals("html") && !name.equals("body")) {
                    current = stack.remove(stack.size() - 1);
                }
            } else if (name.equals("br")) {
                addRun(plain, "\n", current);
            } else if (!name.equals("html") && !name.equals("body")) {
                stack.add(current);
                current = current.copy();
                switch (name) {
                    case "b":
                        current.setBold(true);
                        break;
                    case "i":
                        current.setItalic(true);
                        break;
                    case "u":
                        current.setUnderline(true);
                        break;
                    case "s":
                    case "strike":
                        current.setStrikeThrough(true);
                        break;
                    case "sub":
                        current.setSubscript(true);
                        break;
                    case "sup":
                        current.setSuperscript(true);
                        break;
                    case "font":
                        String face = attribute(tag, "face");
                        if (face != null) {
                            current.setFontName(face.replace("'", ""));
                        }
                        String hex = attribute(tag, "color");
                        if (hex != null) {
                            current.setColor(Color.decode(hex));
                        }
                        break;
                    default:
                        break;
                }
            }
            i = close + 1;
        }
        return plain.toString();
    }

    public String toStyledText(String markup, String family, int size, Color color) {
        return withText(markup, family, size, color);
    }

    private void addRun(StringBuilder plain, String text, TextStyle3 style) {
        if (text.isEmpty()) {
            return;
        }
        plain.append(text);
        TextStyle3 last = styles.isEmpty() ? null : (TextStyle3) styles.get(styles.size() - 1);
        if (last != null && last.equals(style)) {
            last.setIndex(last.getIndex() + text.length());
        } else {
            TextStyle3 run = style.copy();
            run.setIndex(text.length());
            styles.add(run);
        }
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile(name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    /** Equal when alignment, mode and every run, with its length, are equal. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TextOptions)) {
            return false;
        }
        TextOptions other = (TextOptions) obj;
        if (alignment != other.alignment || mode != other.mode || styles.size() != other.styles.size()) {
            return false;
        }
        for (int i = 0; i < styles.size(); i++) {
            if (!((TextStyle3) styles.get(i)).isCompatible(other.styles.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return alignment * 31 + mode * 7 + styles.size();
    }
}
